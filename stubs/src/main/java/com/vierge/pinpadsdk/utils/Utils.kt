/*
 * Stand-in for com.vierge.pinpadsdk (the PIN pad's command protocol): command ids and byte helpers.
 */
package com.vierge.pinpadsdk.utils

object Utils {
    const val COMMAND_SCRIPT = 1
    const val COMMAND_SENDFILE = 2
    const val COMMAND_STRING_ACK = 3
    const val COMMAND_STRING_Q8 = 4
    const val COMMAND_STRING_Z2 = 5
    const val COMMAND_STRING_72 = 6
    const val COMMAND_STRING_Z10 = 7
    const val COMMAND_STRING_Z11 = 8
    const val COMMAND_STRING_Z12 = 9
    const val COMMAND_STRING_Z13 = 10
    const val COMMAND_STRING_Z14 = 11
    const val COMMAND_STRING_C51 = 12
    const val COMMAND_STRING_C54 = 13

    /** Each byte as its unsigned value (0..255). */
    @JvmStatic
    fun arrayByteToArrayShort(bytes: ByteArray): ShortArray =
        ShortArray(bytes.size) { (bytes[it].toInt() and 0xFF).toShort() }
}
