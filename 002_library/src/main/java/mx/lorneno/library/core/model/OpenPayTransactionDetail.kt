/*
 * Holds the details of one payment transaction as an immutable value that can be handed between
 * Android components as a Parcelable. Callers must pass the parameters that have no default: ids,
 * authorization, transaction type, status, dates, amount, method, channel and payment method
 * names, and error code. All other fields fall back to empty or null values. Related data such as
 * the customer, card, refunds, fee, tip and original transaction is held as other model types.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the primary constructor properties, so every field here
 * is written and read. As a data class, equality and copy() cover all fields too. Some nullable
 * fields default to non-null values: the description to an empty string and the taxes to an empty
 * list. The error code is nullable but has no default, so callers must pass it, even if only as
 * null.
 */
@Parcelize
data class OpenPayTransactionDetail(
    val transactionDetailId: String,
    val transactionDetailAuthorization: String,
    val transactionDetailOperationType: String = "",
    val transactionDetailTransactionType: String,
    val transactionDetailStatus: String,
    val transactionDetailConciliated: Boolean = false,
    val transactionDetailCreationDate: String,
    val transactionDetailOperationDate: String = "",
    val transactionDetailDescription: String? = "",
    val transactionDetailErrorMessage: String = "",
    val transactionDetailCustomerId: String,
    val transactionDetailDueDate: String,
    val transactionDetailOrderId: String,
    val transactionDetailAmount: Double,
    val transactionDetailCustomer: OpenPayCustomer? = null,
    val transactionDetailCurrency: String = "",
    val transactionDetailMethod: String,
    val transactionDetailRefunds: List<OpenPayRefund> = emptyList(),
    val transactionDetailRefund: OpenPayRefund? = null,
    val transactionDetailGatewayCardPresent: String = "",
    val transactionDetailCard: OpenPayCard? = null,
    val transactionDetailPaymentPlan: OpenPayPaymentPlan? = null,
    val transactionDetailReadMode: String = "",
    val transactionDetailIva: Double = 0.0,
    val transactionDetailCardPoints: OpenPayCardPoints? = null,
    val transactionDetailFee: OpenPayFee? = null,
    val transactionDetailOriginChannelName: String,
    val transactionDetailPaymentMethodName: String,
    val transactionDetailErrorCode: Int?,
    val transactionDetailTaxes: List<OpenPayTaxes>? = listOf(),
    val transactionDetailVoucherType: OpenPayVoucherType? = null,
    val transactionDetailIsQps: Boolean = false,
    val transactionDetailTip: OpenPayTip? = null,
    val transactionDetailTimer: Int? = null,
    val transactionDetailPreauthorizeState: String? = null,
    val transactionDetailPaymentMethod: OpenPayTransactionPaymentMethod? = null,
    val transactionDetailProductType: OpenPayProductType? = null,
    val transactionDetailAid: String? = null,
    val transactionDetailArc: String? = null,
    val transactionDetailAtc: String? = null,
    val transactionDetailTvr: String? = null,
    val transactionDetailDcc: OpenPayDcc? = null,
    val transactionDetailReference: String? = null,
    val transactionDetailSmartVerificationMethod: OpenPaySmartVerificationMethod =
        OpenPaySmartVerificationMethod.NONE,
    val transactionDetailFormatTransaction: String = "",
    val transactionDetailPinStatus: String? = null,
    val transactionDetailHexSign: String? = null,
    val transactionDetailOriginal: OpenPayTransactionDetailOriginal? = null
) : Parcelable
