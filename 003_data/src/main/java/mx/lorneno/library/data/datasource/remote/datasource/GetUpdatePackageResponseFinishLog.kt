/*
 * Builds one line from an update-package response's status and error text and sends it under the
 * finished event, passing no level argument.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import okhttp3.ResponseBody
import retrofit2.Response

private class GetUpdatePackageResponseFinishLog(
    private val owner: TmsDataSourceImpl,
    private val stackTraceElements: Array<StackTraceElement>,
    private val response: Response<ResponseBody>,
    private val errorBody: String,
) {

    suspend operator fun invoke() {
        // For example, code 404, message "Not Found" and errorBody "none" give
        // "TMS_UPDATE_PACKAGE--404-Not Found-none".
        val log = "TMS_UPDATE_PACKAGE--${response.code()}-${response.message()}-$errorBody"
        owner.sendLogsToRapid7(stackTraceElements, log, "SERVICE_TMS_GET_UPDATE_PACKAGE_FINISHED")
    }
}
