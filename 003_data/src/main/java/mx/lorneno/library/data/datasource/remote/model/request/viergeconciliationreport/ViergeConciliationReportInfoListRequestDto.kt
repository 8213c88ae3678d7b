/*
 * Wraps a list of report entries so that Gson writes them as a JSON array under events.
 */
package mx.lorneno.library.data.datasource.remote.model.request.viergeconciliationreport

import com.google.gson.annotations.SerializedName

data class ViergeConciliationReportInfoListRequestDto(
    @SerializedName(value = "events")
    val events: List<ViergeConciliationReportInfoRequestDto>
)
