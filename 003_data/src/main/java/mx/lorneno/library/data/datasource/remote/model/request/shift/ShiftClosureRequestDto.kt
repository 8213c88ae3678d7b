/*
 * Gson request body for closing a shift, where each property maps to a snake_case JSON key such as
 * start_date.
 */
package mx.lorneno.library.data.datasource.remote.model.request.shift

import com.google.gson.annotations.SerializedName

/**
 * Dates and duration go out as preformatted strings, so callers must format them, and only shift
 * is numeric.
 */
data class ShiftClosureRequestDto(
    @SerializedName("shift") val shift: Int,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String,
    @SerializedName("duration_time") val durationTime: String,
    @SerializedName("serial") val serial: String,
    @SerializedName("type") val type: String,
    @SerializedName("country") val country: String,
)
