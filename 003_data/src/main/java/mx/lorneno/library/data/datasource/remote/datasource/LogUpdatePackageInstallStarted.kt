/*
 * Records the start of an update-package install as one INFO entry with the headers, request, file
 * name and headSmt.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.domain.tms.GetUpdatePackage

suspend fun TmsDataSourceImpl.logUpdatePackageInstallStarted(
    elements: Array<StackTraceElement>,
    headers: Map<String, String>,
    request: GetUpdatePackage,
    fileName: String,
    headSmt: String
) {

    // msgType is always written as 2, whatever the request holds, and the request appears through
    // its toString.
    val logInfo = "headers-" + headers + "--request-" + request + "--msgType-" + 2 + "--fileName-" + fileName + "--headSmt-" + headSmt

    sendLogsToRapid7(
        elements, logInfo, "SERVICE_TMS_GET_UPDATE_PACKAGE_INSTALL_STARTED", "INFO"
    )
}
