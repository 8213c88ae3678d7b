/*
 * Stand-in for com.vierge.pinpadsdk (the PIN pad's command protocol): what PinPadSdk reports to the app.
 */
package com.vierge.pinpadsdk

interface ICallbackListeners {
    /** Bytes received from the PIN pad (only with setDebug(true, [communication])). */
    fun listenerLogDataReceive(data: ShortArray?)

    /** A line of the SDK's log (only with setDebug(true, [debug])). */
    fun listenerLogSession(data: String?)

    /** Bytes of a frame built for the PIN pad (only with setDebug(true, [communication])). */
    fun listenerLogDataSend(data: ShortArray?)

    /** A decoded reply as JSON: codResponse, status, msg, command and the command's fields. */
    fun listenerResponseCommand(data: String?)

    /** The SDK asks the app to send a frame: one of the Utils.COMMAND_* ids (an ACK after each reply). */
    fun listenerSendNewCommand(data: Int)

    /** An error as JSON: codResponse, status, msg, command. */
    fun listenerError(data: String?)
}
