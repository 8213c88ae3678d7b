/*
 * Turns an update-package-details exception into a prefixed line and sends it under the
 * details-finished action type.
 */
package mx.lorneno.library.data.datasource.remote.datasource

suspend fun TmsDataSourceImpl.logUpdatePackageDetailsError(elements: Array<StackTraceElement>, e: Exception) {
    // If the message is null, this line ends with the text null.
    val logInfo = "TMS_UPDATE_PACKAGE_DETAILS" + "--" + e.message
    sendLogsToRapid7(
        stackTraceElementArray = elements, message = logInfo, actionType = "SERVICE_TMS_GET_UPDATE_PACKAGE_DETAILS_FINISHED"
    )
}
