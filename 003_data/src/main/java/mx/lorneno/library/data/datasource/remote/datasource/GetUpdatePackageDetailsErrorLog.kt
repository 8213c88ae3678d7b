/*
 * Builds one error line for a failed update-package-details response and sends it through the
 * owner's sendLogsToRapid7 under the finished event, without a level argument.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import retrofit2.Response

private class GetUpdatePackageDetailsErrorLog(
    private val owner: TmsDataSourceImpl,
    private val stackTraceElements: Array<StackTraceElement>,
    private val response: Response<Void>,
    private val errorBody: String,
) {

    suspend operator fun invoke() {
        // For example, code 500, message "Server Error" and body "x" give
        // "TMS_UPDATE_PACKAGE_DETAILS--500-Server Error-x".
        val log = "TMS_UPDATE_PACKAGE_DETAILS--${response.code()}-${response.message()}-${errorBody}"
        owner.sendLogsToRapid7(stackTraceElements, log, "SERVICE_TMS_GET_UPDATE_PACKAGE_DETAILS_FINISHED")
    }
}
