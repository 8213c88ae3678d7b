/*
 * Logs the start of an update-package-details call at INFO, as one line holding the request
 * headers and the request itself.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import mx.lorneno.library.domain.tms.TMSUpdatePackageDetailsRequest

private class GetUpdatePackageDetailsStartLog(
    private val owner: TmsDataSourceImpl,
    private val stackTraceElements: Array<StackTraceElement>,
    private val headers: Map<String, String>,
    private val request: TMSUpdatePackageDetailsRequest,
) {

    suspend operator fun invoke() {
        // Both values are rendered with toString, so headers {a=b} give
        // "headers-{a=b}--request-…"; "msgType-2" is a fixed literal.
        val log = "headers-$headers--request-$request--msgType-2"
        owner.sendLogsToRapid7(stackTraceElements, log, "SERVICE_TMS_GET_UPDATE_PACKAGE_DETAILS_STARTED", "INFO")
    }
}
