/*
 * Couples an Int operation total with a Double amount, parcelable through Parcelize.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftClosureTotalPreAuth(
    val totalOperations: Int,
    val amount: Double
): Parcelable
