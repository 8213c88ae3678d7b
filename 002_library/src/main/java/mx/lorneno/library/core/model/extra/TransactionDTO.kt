/*
 * Holds one transaction record as an immutable value that Android can put in a Parcel, with nested
 * refund, card and fee objects travelling inside it; optional fields fall back to empty strings,
 * false, zero, an empty list or null.
 */
package mx.lorneno.library.core.model.extra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The plugin generates the Parcel code from every primary-constructor property, so the nested
 * types must be parcelable too.
 */
@Parcelize
data class TransactionDTO(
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
    val currency: String = "",
    val method: String,
    val refunds: List<RefundResponseDTO> = emptyList(),
    val gatewayCardPresent: String = "",
    val card: CardDTO? = null,
    val readMode: String = "",
    val iva: Double = 0.0,
    val fee: FeeResponseDTO? = null,
    val originChannelName: String,
    val paymentMethodName: String,
): Parcelable
