package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Amount and transaction count of the current shift; dates, duration, currency and type may be
 * missing.
 */
data class CurrentShiftDetailsDataDto(
	@SerializedName("amount") val amount: Double,
	@SerializedName("num_transactions") val numTransactions: Int,
	@SerializedName("start_date") val startDate: String?,
	@SerializedName("end_date") val endDate: String?,
	@SerializedName("duration") val duration: String?,
	@SerializedName("currency") val currency: String?,
	@SerializedName("type") val type: String?
)
