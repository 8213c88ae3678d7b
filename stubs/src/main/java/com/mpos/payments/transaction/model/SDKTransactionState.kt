// Stand-in for the Geopagos mPOS card-reader SDK (com.mpos.payments): the states a transaction goes
// through. Not sealed on purpose: the app's `when` statements handle only some of them.
package com.mpos.payments.transaction.model

import com.mpos.payments.transaction.model.reader.SDKReadConfig
import com.mpos.payments.transaction.model.reader.card.SDKCardData
import com.mpos.payments.transaction.model.reader.card.SDKEmvApp
import com.mpos.payments.transaction.model.reader.configuration.SDKConfiguredDevice

/** Where the answers to the waiting states go: the transaction run that asked. */
internal interface SDKTransactionAnswers {
    fun device(from: SDKTransactionState, device: SDKConfiguredDevice)
    fun readConfig(from: SDKTransactionState, config: SDKReadConfig)
    fun emvApp(from: SDKTransactionState, app: SDKEmvApp)
    fun confirm(from: SDKTransactionState, confirmation: SDKConfirmation)
}

abstract class SDKTransactionState {

    /** The transaction waits for the reader to use. */
    class DeviceRequired internal constructor(private val run: SDKTransactionAnswers) : SDKTransactionState() {
        fun provideDevice(device: SDKConfiguredDevice) = run.device(this, device)
    }

    /** The reader is connected and waits for how to read the card and for the amount. */
    class ReadConfigRequired internal constructor(private val run: SDKTransactionAnswers) : SDKTransactionState() {
        fun provideReadConfig(config: SDKReadConfig) = run.readConfig(this, config)
    }

    /** The chip has several applications: the app chooses one of them. */
    class SelectEmvApp internal constructor(
        val availableEmvApps: List<SDKEmvApp>,
        private val run: SDKTransactionAnswers
    ) : SDKTransactionState() {
        fun selectEmvApp(app: SDKEmvApp) = run.emvApp(this, app)
    }

    /** The card was read: the app confirms the transaction with the host's data. */
    abstract class ConfirmTransaction(val cardData: SDKCardData) : SDKTransactionState() {
        class Sale internal constructor(cardData: SDKCardData, private val run: SDKTransactionAnswers) :
            ConfirmTransaction(cardData) {
            fun confirm(confirmation: SDKConfirmation.Sale) = run.confirm(this, confirmation)
        }

        class Cancel internal constructor(cardData: SDKCardData, private val run: SDKTransactionAnswers) :
            ConfirmTransaction(cardData) {
            fun confirm(confirmation: SDKConfirmation.Cancel) = run.confirm(this, confirmation)
        }

        class Refund internal constructor(cardData: SDKCardData, private val run: SDKTransactionAnswers) :
            ConfirmTransaction(cardData) {
            fun confirm(confirmation: SDKConfirmation.Refund) = run.confirm(this, confirmation)
        }
    }

    /** The reader approved; the confirmation is the one the app gave. */
    abstract class TransactionApproved : SDKTransactionState() {
        class Sale(val confirmation: SDKConfirmation.Sale) : TransactionApproved()
        class Cancel(val confirmation: SDKConfirmation.Cancel) : TransactionApproved()
        class Refund(val confirmation: SDKConfirmation.Refund) : TransactionApproved()
    }

    /** The transaction ended without approval; it can be tried again (e.g. no card, wrong read mode). */
    class RecoverableError(val message: String) : SDKTransactionState()

    /** The transaction ended without approval and must not be retried as is (e.g. declined). */
    class NonRecoverableError(val message: String) : SDKTransactionState()
}
