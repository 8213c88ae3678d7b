/*
 * Stand-in for com.vierge.pinpadsdk (the PIN pad's command protocol): what PinPadSdk.setDebug reports.
 */
package com.vierge.pinpadsdk.utils

@Suppress("EnumEntryName")
enum class Categories {
    /** The bytes sent and received. */
    communication,

    /** The SDK's log lines. */
    debug,
}
