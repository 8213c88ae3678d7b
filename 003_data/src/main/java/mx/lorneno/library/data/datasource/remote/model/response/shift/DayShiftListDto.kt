/*
 * Holds one entry of a day's shift list as Gson reads it from JSON, each property bound to its
 * snake_case key.
 */
package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Dates, type and duration stay unparsed strings.
 */
data class DayShiftListDto(
    @SerializedName("shift_number")
    val shiftNumber: Int,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("duration_time")
    val durationTime: String,
    @SerializedName("total_amount")
    val totalAmount: Double,
    @SerializedName("total_transactions")
    val totalTransactions: Int
)
