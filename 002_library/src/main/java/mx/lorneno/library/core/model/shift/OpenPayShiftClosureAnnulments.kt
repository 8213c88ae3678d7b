/*
 * Pairs an operation count with a Double amount, parcelable via generated Parcelize code.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftClosureAnnulments(
    val totalOperations: Int,
    val amount: Double
): Parcelable
