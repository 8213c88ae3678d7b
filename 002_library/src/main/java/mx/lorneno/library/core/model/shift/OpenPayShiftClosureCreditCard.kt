/*
 * Carries an operation count and Double amount, with data-class equality and Parcelable support.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftClosureCreditCard(
    val totalOperations: Int,
    val amount: Double
): Parcelable
