/*
 * Gson request body for a shift report, in which the shift property is sent as a string under the
 * key shift_number.
 */
package mx.lorneno.library.data.datasource.remote.model.request.shift

import com.google.gson.annotations.SerializedName

data class ShiftReportRequest(
    @SerializedName("shift_number")
    val shift: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("serial")
    val serial: String,
)
