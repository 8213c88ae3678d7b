/*
 * Logs an update-package-details response at INFO under the finished event, as one line joining
 * its code, message, headers and body.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import retrofit2.Response

private class GetUpdatePackageDetailsResponseLog(
    private val owner: TmsDataSourceImpl,
    private val stackTraceElements: Array<StackTraceElement>,
    private val response: Response<Void>,
) {

    suspend operator fun invoke() {
        // The body type is Void, which has no instances, so body() is always null and the line
        // ends in "-null".
        val log = "${response.code()}-${response.message()}-${response.headers()}-${response.body()}"
        owner.sendLogsToRapid7(stackTraceElements, log, "SERVICE_TMS_GET_UPDATE_PACKAGE_DETAILS_FINISHED", "INFO")
    }
}
