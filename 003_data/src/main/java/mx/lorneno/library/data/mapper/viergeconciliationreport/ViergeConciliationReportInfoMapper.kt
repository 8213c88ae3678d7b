package mx.lorneno.library.data.mapper.viergeconciliationreport

import mx.lorneno.library.data.datasource.remote.model.request.viergeconciliationreport.ViergeConciliationReportInfoListRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.viergeconciliationreport.ViergeConciliationReportInfoRequestDto
import mx.lorneno.library.domain.model.viergeconciliationreport.ViergeConciliationReportInfo

/**
 * Builds one request entry per domain item and keeps the list order. An empty list still gives a
 * request whose events are empty, not null.
 */
internal fun List<ViergeConciliationReportInfo>.mapToRemoteRequestDto(): ViergeConciliationReportInfoListRequestDto {
    // Every field keeps its name.
    val dataList: List<ViergeConciliationReportInfoRequestDto> =
        this.map { viergeConciliationReportInfo: ViergeConciliationReportInfo ->
            ViergeConciliationReportInfoRequestDto(
                terminalDateTime = viergeConciliationReportInfo.terminalDateTime,
                productType = viergeConciliationReportInfo.productType,
                ptid = viergeConciliationReportInfo.ptid,
                orderId = viergeConciliationReportInfo.orderId,
                command = viergeConciliationReportInfo.command,
                commandResponseStatus = viergeConciliationReportInfo.commandResponseStatus,
                commandResponseMessage = viergeConciliationReportInfo.commandResponseMessage
            )
        }

    return ViergeConciliationReportInfoListRequestDto(events = dataList)
}
