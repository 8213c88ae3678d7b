package mx.lorneno.library.data.mapper.viergeconciliationreport

import mx.lorneno.library.data.datasource.remote.model.request.viergeconciliationreport.ViergeConciliationReportInfoListRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.viergeconciliationreport.ViergeConciliationReportInfoRequestDto
import mx.lorneno.library.domain.model.viergeconciliationreport.ViergeConciliationReportInfo

/**
 * Builds one request entry per domain item and keeps the list order. An empty list still gives a
 * request whose data is empty, not null.
 */
internal fun List<ViergeConciliationReportInfo>.mapToRemoteRequestDto(): ViergeConciliationReportInfoListRequestDto {
    // The domain field ptid is sent as kitSerialNumber; every other field keeps its name.
    val dataList: List<ViergeConciliationReportInfoRequestDto> =
        this.map { viergeConciliationReportInfo: ViergeConciliationReportInfo ->
            ViergeConciliationReportInfoRequestDto(
                terminalDateTime = viergeConciliationReportInfo.terminalDateTime,
                productType = viergeConciliationReportInfo.productType,
                kitSerialNumber = viergeConciliationReportInfo.ptid,
                orderId = viergeConciliationReportInfo.orderId,
                command = viergeConciliationReportInfo.command,
                commandResponseStatus = viergeConciliationReportInfo.commandResponseStatus,
                commandResponseMessage = viergeConciliationReportInfo.commandResponseMessage
            )
        }

    return ViergeConciliationReportInfoListRequestDto(data = dataList)
}
