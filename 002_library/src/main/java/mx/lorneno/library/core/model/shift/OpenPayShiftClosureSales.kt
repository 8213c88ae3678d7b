/*
 * Stores an operation count and Double amount as a parcelable value object.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftClosureSales(
    val totalOperations: Int,
    val amount: Double
): Parcelable
