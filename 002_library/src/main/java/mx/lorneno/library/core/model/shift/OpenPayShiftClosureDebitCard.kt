/*
 * Bundles an Int operation count with a Double amount; Parcelize generates its Parcelable
 * implementation.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftClosureDebitCard(
    val totalOperations: Int,
    val amount: Double
): Parcelable
