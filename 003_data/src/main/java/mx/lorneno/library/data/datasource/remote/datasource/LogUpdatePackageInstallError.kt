/*
 * Reports a failed update-package install by prefixing the exception message and sending it under
 * the install-finished action type.
 */
package mx.lorneno.library.data.datasource.remote.datasource

suspend fun TmsDataSourceImpl.logUpdatePackageInstallError(elements: Array<StackTraceElement>, e: Exception) {
    val logInfo = "TMS_UPDATE_PACKAGE_INSTALL" + "--" + e.message
    sendLogsToRapid7(
        stackTraceElementArray = elements, message = logInfo, actionType = "SERVICE_TMS_GET_UPDATE_PACKAGE_INSTALL_FINISHED"
    )
}
