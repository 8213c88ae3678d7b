/*
 * Records a finished install call at INFO level by flattening the Retrofit response into one
 * string.
 */
package mx.lorneno.library.data.datasource.remote.datasource

import okhttp3.ResponseBody
import retrofit2.Response

suspend fun TmsDataSourceImpl.logUpdatePackageInstallFinished(elements: Array<StackTraceElement>, response: Response<ResponseBody>) {

    // For example, 200 with OK gives 200-OK-<headers>-<body>; Retrofit's body() is null for
    // unsuccessful responses, so the line then ends in null.
    val logInfo = response.code().toString() + "-" + response.message() + "-" + response.headers() + "-" + response.body()
    sendLogsToRapid7(elements, logInfo, "SERVICE_TMS_GET_UPDATE_PACKAGE_INSTALL_FINISHED", "INFO")
}
