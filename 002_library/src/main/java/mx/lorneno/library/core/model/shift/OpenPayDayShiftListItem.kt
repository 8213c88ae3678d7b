/*
 * One numbered shift row with its start, end, type, duration and totals; every field is required
 * and non-null.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayDayShiftListItem(
	val shiftNumber: Int,
	val startDate: String,
	val endDate: String,
	val type: String,
	val durationTime: String,
	val totalAmount: Double,
	val totalTransactions: Int
): Parcelable
