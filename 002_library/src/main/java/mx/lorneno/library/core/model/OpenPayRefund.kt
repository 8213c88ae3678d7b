package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Response model for refund operations.
 */
@Parcelize
data class OpenPayRefund(
    val id: String,
    val operationDate: String,
    val authorization: String,
    val amount: Double,
    val operationType: String?,
    val method: String?,
    val transactionType: String?,
    val status: String,
    val conciliated: Boolean,
    val customerId: String,
    val currency: String,
    val creationDate: String?,
    val description: String?,
    val fee: OpenPayFee?,
) : Parcelable
