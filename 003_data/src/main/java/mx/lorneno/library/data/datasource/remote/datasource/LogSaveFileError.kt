/*
 * Builds a TMS_SAVE_FILE message from the exception and passes it, with the caller's stack, to
 * sendLogsToRapid7.
 */
package mx.lorneno.library.data.datasource.remote.datasource

suspend fun TmsDataSourceImpl.logSaveFileError(
    elements: Array<StackTraceElement>,
    e: Exception
) {
    // If the exception has no message, Kotlin string concatenation writes the text null.
    val logInfo = "TMS_SAVE_FILE" + "--" + e.message
    sendLogsToRapid7(
        stackTraceElementArray = elements,
        message = logInfo,
        actionType = "SERVICE_TMS"
    )
}
