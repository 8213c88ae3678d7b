/*
 * Logs the start of an update-package call at INFO, with headers, request, file name and headSmt
 * in one line.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.domain.tms.GetUpdatePackage

private class GetUpdatePackageStartLog(
    private val owner: TmsDataSourceImpl,
    private val stackTraceElements: Array<StackTraceElement>,
    private val headers: Map<String, String>,
    private val request: GetUpdatePackage,
    private val fileName: String,
    private val headSmt: String,
) {

    suspend operator fun invoke() {
        // Starts the same way as the details start line, then appends fileName and headSmt, each
        // after a double dash.
        val log = "headers-$headers--request-$request--msgType-2" +
                "--fileName-$fileName--headSmt-$headSmt"
        owner.sendLogsToRapid7(stackTraceElements, log, "SERVICE_TMS_GET_UPDATE_PACKAGE_STARTED", "INFO")
    }
}
