/*
 * Holds one payment transaction as an immutable data class, with identifiers, status, amounts,
 * card data and optional nested details. Most fields default to empty strings, null, false or
 * zero, so callers pass only the required ones. The one derived value, the first tax amount, is
 * worked out from the taxes list each time it is read.
 */
package mx.lorneno.library.domain.model.transaction

import java.math.BigDecimal
import mx.lorneno.library.domain.model.Card
import mx.lorneno.library.domain.model.CardPoints
import mx.lorneno.library.domain.model.Refund
import mx.lorneno.library.domain.model.Taxes
import mx.lorneno.library.domain.model.eglobal.Fee
import mx.lorneno.library.domain.model.eglobal.PaymentPlan
import mx.lorneno.library.domain.model.eglobal.SmartVerificationMethod
import mx.lorneno.library.domain.model.link.Customer
import mx.lorneno.library.domain.model.reservation.TransactionSubType

/**
 * Fourteen parameters have no default and must be passed, errorCode among them even though it is
 * nullable.
 */
data class Transaction(
    val id: String,
    val authorization: String,
    val operationType: String = "",
    val transactionType: String,
    val status: String,
    val conciliated: Boolean = false,
    val creationDate: String,
    val operationDate: String = "",
    val description: String,
    val errorMessage: String = "",
    val customerId: String,
    val dueDate: String,
    val orderId: String,
    val amount: Double,
    val customer: Customer? = null,
    val currency: String = "",
    val method: String,
    val refunds: List<Refund> = emptyList(),
    val refund: Refund? = null,
    val gatewayCardPresent: String = "",
    val card: Card? = null,
    val paymentPlan: PaymentPlan? = null,
    val readMode: String = "",
    val iva: Double = 0.0,
    val cardPoints: CardPoints? = null,
    val fee: Fee? = null,
    val originChannelName: String,
    val paymentMethodName: String,
    val errorCode: Int?,
    val taxes: List<Taxes>? = listOf(),
    val voucherType: VoucherType? = null,
    val isQps: Boolean = false,
    val tip: Tip? = null,
    val timer: Int? = null,
    val preauthorizeState: String? = null,
    val paymentMethod: TransactionPaymentMethod? = null,
    val productType: ProductType? = null,
    val merchant: TransactionMerchant? = null,
    val payments: Double? = null,
    val aid: String? = null,
    val arc: String? = null,
    val atc: String? = null,
    val tvr: String? = null,
    val dcc: Dcc? = null,
    val reference: String? = null,
    val smartVerificationMethod: SmartVerificationMethod = SmartVerificationMethod.NONE,
    val formatTransaction: String = "",
    val pinStatus: String? = null,
    val hexSign: String? = null,
    val folio: String? = null,
    val subtype: TransactionSubType? = null,
    val hotelInfo: TransactionHotelInfo? = null
) {
    // Computed on every access rather than stored. Because it is declared in the body, it is left
    // out of equals, hashCode, toString and copy.
    val firstTaxesAmount: BigDecimal
        get() {
            // Only the first tax entry counts. With taxes of amounts 16.0 and 2.5, the result
            // comes from 16.0.
            taxes?.firstOrNull()?.let {
                // let is inline, so this return exits the getter itself, not just the lambda.
                return it.amount.toBigDecimal()
            }
            // Reached when taxes is null or an empty list.
            return BigDecimal.ZERO
        }
}
