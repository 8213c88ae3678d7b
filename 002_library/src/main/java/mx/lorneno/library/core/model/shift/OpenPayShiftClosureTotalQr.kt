/*
 * Keeps an operation count and Double amount in one parcelable data class.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftClosureTotalQr(
    val totalOperations: Int,
    val amount: Double
): Parcelable
