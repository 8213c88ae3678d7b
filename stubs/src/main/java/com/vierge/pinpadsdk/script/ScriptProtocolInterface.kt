/*
 * Stand-in for com.vierge.pinpadsdk (the PIN pad's command protocol): where PinPadSdk.runScripts
 * writes the issuer script (C25) frame.
 */
package com.vierge.pinpadsdk.script

interface ScriptProtocolInterface {
    fun write(message: ByteArray?)
}
