/*
 * A parcelable pair of an operation count and an amount, both of them required.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayInformationDto(
	val totalOperations: Int,
	val amount: Double,
): Parcelable
