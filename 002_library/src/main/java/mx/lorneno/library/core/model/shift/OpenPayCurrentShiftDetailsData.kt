/*
 * Holds a shift's amount and transaction count; its dates, duration, currency and type are
 * optional and default to null.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayCurrentShiftDetailsData(

	val amount: Double,
	val numTransactions: Int,
	val startDate: String? = null,
	val endDate: String? = null,
	val duration: String? = null,
	val currency: String? = null,
	val type: String? = null,

): Parcelable
