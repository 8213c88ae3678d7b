// Stand-in for the Geopagos mPOS card-reader SDK (com.mpos.payments): starts a sale, cancel or
// refund and runs its state machine against the simulated reader and card of stubs.StandInSettings.
package com.mpos.payments.transaction

import com.mpos.payments.transaction.configuration.SDKPayments
import com.mpos.payments.transaction.listener.SDKTransactionListener
import com.mpos.payments.transaction.model.SDKConfirmation
import com.mpos.payments.transaction.model.SDKTransactionAnswers
import com.mpos.payments.transaction.model.SDKTransactionData
import com.mpos.payments.transaction.model.SDKTransactionState
import com.mpos.payments.transaction.model.SDKTransactionType
import com.mpos.payments.transaction.model.reader.SDKCardReadMode
import com.mpos.payments.transaction.model.reader.SDKReadConfig
import com.mpos.payments.transaction.model.reader.SDKReaderState
import com.mpos.payments.transaction.model.reader.card.SDKCardData
import com.mpos.payments.transaction.model.reader.card.SDKEmvApp
import com.mpos.payments.transaction.model.reader.configuration.SDKConfiguredDevice
import stubs.StandInSettings

object SDKTransactionIntentFactory {
    /**
     * Starts the transaction: the listener is told DeviceRequired at once, and each answer the app
     * gives to a waiting state brings the next state (on the thread that answered).
     */
    fun createTransactionIntent(data: SDKTransactionData, listener: SDKTransactionListener) {
        SDKTransactionRun(data, listener).start()
    }
}

/**
 * One transaction: DeviceRequired -> ReadConfigRequired -> (SelectEmvApp) -> ConfirmTransaction.* ->
 * TransactionApproved.* or an error. Only the state the run is waiting in can be answered, once.
 */
internal class SDKTransactionRun(
    private val data: SDKTransactionData,
    private val listener: SDKTransactionListener
) : SDKTransactionAnswers {
    private var waitingIn: SDKTransactionState? = null
    private var stopped = false
    private var reader: SDKConfiguredDevice? = null
    private var card: SDKCardData? = null

    fun start() {
        SDKPayments.begin(this)
        ask(SDKTransactionState.DeviceRequired(this))
    }

    /** Ends the run without a further state; the reader reports it is disconnected if it was connected. */
    fun stop(disconnectReader: Boolean) {
        val connected = synchronized(this) {
            stopped = true
            waitingIn = null
            reader != null
        }
        if (disconnectReader && connected) listener.onReaderStateChanged(SDKReaderState.NotConnected)
    }

    override fun device(from: SDKTransactionState, device: SDKConfiguredDevice) {
        if (!take(from)) return
        // The only reader in range is the simulated one of the settings.
        if (device.device.id != StandInSettings.terminalSerial) {
            listener.onReaderStateChanged(SDKReaderState.NotConnected)
            return end(SDKTransactionState.RecoverableError("Reader ${device.device.name} is not in range"))
        }
        synchronized(this) { reader = device }
        listener.onReaderStateChanged(SDKReaderState.Connected)
        ask(SDKTransactionState.ReadConfigRequired(this))
    }

    override fun readConfig(from: SDKTransactionState, config: SDKReadConfig) {
        if (!take(from)) return
        val total = config.transactionTotals.total
        if (total.value.signum() <= 0) {
            return end(SDKTransactionState.RecoverableError("The amount ${total.value} ${total.currency} is not valid"))
        }
        if (!StandInSettings.cardPresented) {
            return end(SDKTransactionState.RecoverableError("No card was presented within ${config.timeout} ms"))
        }
        val mode = when (StandInSettings.entryMode.lowercase()) {
            "chip" -> SDKCardReadMode.Chip
            "contactless" -> SDKCardReadMode.Nfc
            "swipe" -> SDKCardReadMode.Swipe
            else -> return end(SDKTransactionState.RecoverableError("The card could not be read"))
        }
        if (mode !in config.readerModes) {
            return end(SDKTransactionState.RecoverableError("The card was presented by $mode, which is not allowed"))
        }
        synchronized(this) { card = SDKCardData(maskedPan = mask(StandInSettings.cardPan), readMode = mode) }

        val apps = if (mode == SDKCardReadMode.Swipe) emptyList() else emvApps(StandInSettings.emvApps)
        if (apps.size > 1) ask(SDKTransactionState.SelectEmvApp(apps, this)) else askConfirmation()
    }

    override fun emvApp(from: SDKTransactionState, app: SDKEmvApp) {
        if (!take(from)) return
        val offered = (from as SDKTransactionState.SelectEmvApp).availableEmvApps
        if (offered.none { it.app == app.app }) {
            return end(SDKTransactionState.RecoverableError("The card has no application ${app.app}"))
        }
        askConfirmation()
    }

    override fun confirm(from: SDKTransactionState, confirmation: SDKConfirmation) {
        if (!take(from)) return
        if (!StandInSettings.approve) {
            return end(SDKTransactionState.NonRecoverableError("Transaction ${confirmation.refNumber} declined"))
        }
        end(
            when (confirmation) {
                is SDKConfirmation.Sale -> SDKTransactionState.TransactionApproved.Sale(confirmation)
                is SDKConfirmation.Cancel -> SDKTransactionState.TransactionApproved.Cancel(confirmation)
                is SDKConfirmation.Refund -> SDKTransactionState.TransactionApproved.Refund(confirmation)
            }
        )
    }

    private fun askConfirmation() {
        val read = synchronized(this) { card } ?: return
        ask(
            when (data.type) {
                SDKTransactionType.Sale -> SDKTransactionState.ConfirmTransaction.Sale(read, this)
                SDKTransactionType.Cancel -> SDKTransactionState.ConfirmTransaction.Cancel(read, this)
                SDKTransactionType.Refund -> SDKTransactionState.ConfirmTransaction.Refund(read, this)
            }
        )
    }

    /** Waits in the state (set before the listener hears of it, since the listener may answer at once). */
    private fun ask(state: SDKTransactionState) {
        synchronized(this) {
            if (stopped) return
            waitingIn = state
        }
        listener.onTransactionStateChanged(state)
    }

    /** Takes the answer to the state the run waits in; answers to any other state are ignored. */
    private fun take(from: SDKTransactionState): Boolean = synchronized(this) {
        if (stopped || waitingIn !== from) false else {
            waitingIn = null
            true
        }
    }

    private fun end(state: SDKTransactionState) {
        synchronized(this) {
            if (stopped) return
            stopped = true
        }
        SDKPayments.finished(this)
        listener.onTransactionStateChanged(state)
    }

    private fun mask(pan: String): String {
        val digits = pan.filter { it.isDigit() }
        if (digits.length <= 10) return digits
        return digits.take(6) + "*".repeat(digits.length - 10) + digits.takeLast(4)
    }

    private fun emvApps(setting: String): List<SDKEmvApp> =
        setting.split(',').map { it.trim() }.filter { it.isNotEmpty() }.map { entry ->
            val aid = entry.substringBefore(':').trim()
            CardEmvApp(app = aid, appName = entry.substringAfter(':', aid).trim())
        }

    private data class CardEmvApp(override val app: String, override val appName: String) : SDKEmvApp
}
