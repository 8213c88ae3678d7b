/*
 * Logs an install call that got an error response, using an error body that the caller passes in
 * as text.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import okhttp3.ResponseBody
import retrofit2.Response

suspend fun TmsDataSourceImpl.logUpdatePackageInstallResponseError(
    elements: Array<StackTraceElement>,
    response: Response<ResponseBody>,
    errorBody: String
) {
    // For example, 500 with Server Error gives TMS_UPDATE_PACKAGE_INSTALL--500-Server Error-
    // followed by the error body.
    val logInfo = "TMS_UPDATE_PACKAGE_INSTALL" + "--" + response.code() + "-" + response.message() + "-" + errorBody
    sendLogsToRapid7(
        stackTraceElementArray = elements,
        message = logInfo,
        actionType = "SERVICE_TMS_GET_UPDATE_PACKAGE_INSTALL_FINISHED"
    )
}
