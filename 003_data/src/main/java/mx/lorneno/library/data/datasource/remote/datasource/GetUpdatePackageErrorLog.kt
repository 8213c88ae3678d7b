/*
 * Logs an exception from the update-package call under the finished event, passing no level
 * argument.
 */
package mx.lorneno.library.data.datasource.remote.datasource

private class GetUpdatePackageErrorLog(
    private val owner: TmsDataSourceImpl,
    private val stackTraceElements: Array<StackTraceElement>,
    private val e: Exception,
) {

    suspend operator fun invoke() {
        // A message of null is rendered as text, giving "TMS_UPDATE_PACKAGE--null".
        val log = "TMS_UPDATE_PACKAGE--${e.message}"
        owner.sendLogsToRapid7(stackTraceElements, log, "SERVICE_TMS_GET_UPDATE_PACKAGE_FINISHED")
    }
}
