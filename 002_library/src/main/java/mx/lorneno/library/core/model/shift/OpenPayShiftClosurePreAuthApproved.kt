/*
 * Holds a total operation count plus a Double amount, with compared-by-value fields, sendable
 * through Android Parcels.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftClosurePreAuthApproved(
    val totalOperations: Int,
    val amount: Double
): Parcelable
