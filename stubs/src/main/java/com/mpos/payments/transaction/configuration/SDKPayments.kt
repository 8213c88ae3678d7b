// Stand-in for the Geopagos mPOS card-reader SDK (com.mpos.payments): the SDK as a whole, which
// keeps the transaction run in progress so that release() can stop it.
package com.mpos.payments.transaction.configuration

import com.mpos.payments.transaction.SDKTransactionRun

object SDKPayments {
    private var running: SDKTransactionRun? = null

    /** Stops the transaction in progress, if any: its answers are ignored and its reader disconnects. */
    fun release() {
        val run = synchronized(this) { running.also { running = null } }
        run?.stop(disconnectReader = true)
    }

    /** A new transaction takes the reader; one still waiting is dropped. */
    internal fun begin(run: SDKTransactionRun) {
        val previous = synchronized(this) { running.also { running = run } }
        previous?.stop(disconnectReader = false)
    }

    internal fun finished(run: SDKTransactionRun) {
        synchronized(this) { if (running === run) running = null }
    }
}
