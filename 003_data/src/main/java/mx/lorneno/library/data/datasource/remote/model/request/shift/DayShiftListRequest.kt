/*
 * Gson request body that pairs a date with a serial, both sent as plain strings.
 */
package mx.lorneno.library.data.datasource.remote.model.request.shift

import com.google.gson.annotations.SerializedName

data class DayShiftListRequest(
    @SerializedName("date")
    val date: String,
    @SerializedName("serial")
    val serial: String,
)
