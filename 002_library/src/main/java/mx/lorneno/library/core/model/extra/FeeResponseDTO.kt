/*
 * Holds a fee's amount, currency and tax; @Parcelize generates its Parcelable implementation.
 */
package mx.lorneno.library.core.model.extra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeeResponseDTO(
    val amount: Double,
    val currency: String,
    val tax: Double
) : Parcelable
