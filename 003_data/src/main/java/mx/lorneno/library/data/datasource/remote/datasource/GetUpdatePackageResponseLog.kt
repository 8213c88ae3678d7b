/*
 * Logs an update-package response at INFO under the finished event, joining its code, message,
 * headers and body into one line.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import okhttp3.ResponseBody
import retrofit2.Response

private class GetUpdatePackageResponseLog(
    private val owner: TmsDataSourceImpl,
    private val stackTraceElements: Array<StackTraceElement>,
    private val response: Response<ResponseBody>
) {

    suspend operator fun invoke() {
        // Retrofit's body() is null for unsuccessful responses, so those lines end in "-null".
        val log = "${response.code()}-${response.message()}-${response.headers()}-${response.body()}"
        owner.sendLogsToRapid7(stackTraceElements, log, "SERVICE_TMS_GET_UPDATE_PACKAGE_FINISHED", "INFO")
    }
}
