/*
 * Holds one charge as immutable data: amount, identifiers, dates and status as plain strings, plus
 * optional card, points, EMV, fee, plan and tip details.
 */
package mx.lorneno.library.domain.model.eglobal

import mx.lorneno.library.domain.model.Card
import mx.lorneno.library.domain.model.CardPoints
import mx.lorneno.library.domain.model.transaction.Tip

/**
 * Optional fields default to null, empty strings, zero iva or SmartVerificationMethod.NONE, so
 * callers need to pass only the required identifiers, amounts and strings.
 */
data class Charge(
    val amount: Double,
    val authorization: String,
    val card: Card? = null,
    val cardPoints: CardPoints? = null,
    val conciliated: Boolean,
    val creationDate: String,
    val currency: String,
    val description: String,
    val emvTerminalData: EmvTerminalData? = null,
    val errorMessage: String? = null,
    val fee: Fee? = null,
    val id: String,
    val method: String,
    val operationDate: String,
    val operationType: String,
    val orderId: String,
    val status: String,
    val transactionType: String,
    val paymentPlan: PaymentPlan? = null,
    val iva: Double = 0.0,
    val tip: Tip? = null,
    val gatewayCardPresent: String = "",
    val readMode: String? = null,
    val smartVerificationMethod: SmartVerificationMethod = SmartVerificationMethod.NONE,
    val formatTransaction: String = ""
)
