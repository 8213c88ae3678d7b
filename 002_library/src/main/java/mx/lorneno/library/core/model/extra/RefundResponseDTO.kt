/*
 * Immutable, parcelable refund result where only fee may be null, so every other field must be
 * supplied at construction.
 */
package mx.lorneno.library.core.model.extra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RefundResponseDTO(
    val id: String,
    val operationDate: String,
    val authorization: String,
    val amount: Double,
    val status: String,
    val conciliated: Boolean,
    val currency: String,
    val fee: FeeResponseDTO?
) : Parcelable
