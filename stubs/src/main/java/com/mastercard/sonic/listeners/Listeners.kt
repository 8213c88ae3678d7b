/*
 * Stand-in for the Mastercard Sonic SDK's listeners (com.mastercard.sonic.listeners): the prepare
 * and play callbacks of SonicController.
 */
package com.mastercard.sonic.listeners

/** Told the outcome of SonicController.prepare; [statusCode] 0 means ready to play. */
interface OnPrepareListener {
    fun onPrepared(statusCode: Int)
}

/** Told when SonicController.play has finished; [statusCode] 0 means it played. */
interface OnCompleteListener {
    fun onComplete(statusCode: Int)
}
