/*
 * Holds one payment transaction record, with its card, customer, refund, tax, tip,
 * currency-conversion and hotel details, so it can be passed between Android components as a
 * Parcelable. The only logic is firstTaxesAmount, which reads the first tax entry as a BigDecimal.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import mx.lorneno.library.core.model.reservation.OpenPayTransactionSubType
import mx.lorneno.library.core.model.transaction.OpenpayTransactionHotelInfo

/**
 * Parcelize generates the parcel code from the primary constructor properties, so every nested
 * model type here must itself be parcelable. Fields without defaults must always be supplied,
 * while the others fall back to empty strings, false, zero, null or empty lists.
 */
@Parcelize
data class OpenPayTransaction(
        val id: String,
        val authorization: String,
        val operationType: String = "",
        val transactionType: String,
        val status: String,
        val conciliated: Boolean = false,
        val creationDate: String,
        val operationDate: String = "",
        val description: String? = "",
        val errorMessage: String = "",
        val customerId: String,
        val dueDate: String,
        val orderId: String,
        val amount: Double,
        val customer: OpenPayCustomer? = null,
        val currency: String = "",
        val method: String,
        val refunds: List<OpenPayRefund> = emptyList(),
        val refund: OpenPayRefund? = null,
        val gatewayCardPresent: String = "",
        val card: OpenPayCard? = null,
        val paymentPlan: OpenPayPaymentPlan? = null,
        val readMode: String = "",
        val iva: Double = 0.0,
        val cardPoints: OpenPayCardPoints? = null,
        val fee: OpenPayFee? = null,
        val originChannelName: String,
        val paymentMethodName: String,
        val errorCode: Int?,
        val taxes: List<OpenPayTaxes>? = emptyList(),
        val voucherType: OpenPayVoucherType? = null,
        val isQps: Boolean = false,
        val tip: OpenPayTip? = null,
        val timer: Int? = null,
        val preauthorizeState: String? = null,
        val paymentMethod: OpenPayTransactionPaymentMethod? = null,
        val productType: OpenPayProductType? = null,
        val aid: String? = null,
        val arc: String? = null,
        val atc: String? = null,
        val tvr: String? = null,
        val dcc: OpenPayDcc? = null,
        val reference: String? = null,
        val smartVerificationMethod: OpenPaySmartVerificationMethod = OpenPaySmartVerificationMethod.NONE,
        val formatTransaction: String = "",
        val pinStatus: String? = null,
        val hexSign: String? = null,
        val folio: String? = null,
        val subType: OpenPayTransactionSubType? = null,
        val hotelInfo: OpenpayTransactionHotelInfo? = null
) : Parcelable {
    // This is a computed getter with no backing field, so Parcelize does not write it. Null or
    // empty taxes gives ZERO, and any entries after the first are ignored. The amount is built
    // from its string form, so a double 0.1 becomes exactly 0.1 rather than its long binary
    // expansion.
    val firstTaxesAmount: BigDecimal
        get() = this.taxes?.firstOrNull()?.let { BigDecimal(it.amount.toString()) } ?: BigDecimal.ZERO
}
