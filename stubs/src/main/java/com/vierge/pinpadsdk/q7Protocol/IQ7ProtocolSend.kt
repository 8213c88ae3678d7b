/*
 * Stand-in for com.vierge.pinpadsdk (the PIN pad's command protocol): where PinPadSdk.runSendFile
 * writes the file transfer (Q7) frames.
 */
package com.vierge.pinpadsdk.q7Protocol

interface IQ7ProtocolSend {
    fun write(message: ByteArray?)
}
