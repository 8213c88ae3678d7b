/*
 * Holds one payment transaction as an immutable value with its amounts, dates, card, customer,
 * refund and tax details, and turns its first tax amount into a BigDecimal.
 */
package mx.lorneno.library.domain.model.link

import java.math.BigDecimal
import mx.lorneno.library.domain.model.Card
import mx.lorneno.library.domain.model.CardPoints
import mx.lorneno.library.domain.model.Refund
import mx.lorneno.library.domain.model.Taxes
import mx.lorneno.library.domain.model.eglobal.Fee
import mx.lorneno.library.domain.model.transaction.VoucherType

/**
 * Fields with defaults can be left out when building one, but errorCode has no default and must
 * always be passed, even as null; taxes may be null or empty.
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
    val readMode: String = "",
    val iva: Double = 0.0,
    val cardPoints: CardPoints? = null,
    val fee: Fee? = null,
    val originChannelName: String,
    val paymentMethodName: String,
    val errorCode: Int?,
    val taxes: List<Taxes>? = emptyList(),
    val voucherType: VoucherType? = null
) {
    // Amount of the first tax entry, or zero when there is none
    fun getFirstTaxesAmount(): BigDecimal {
        // Both a null and an empty taxes list end at ZERO; building from the amount's string form
        // keeps the printed digits, so a Double 0.1 gives 0.1 rather than BigDecimal's long binary
        // expansion.
        return taxes?.firstOrNull()?.let { BigDecimal(it.amount.toString()) } ?: BigDecimal.ZERO
    }
}
