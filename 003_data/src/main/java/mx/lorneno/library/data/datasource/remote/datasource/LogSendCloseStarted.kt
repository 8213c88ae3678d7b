/*
 * Records the start of a close request as one INFO entry made from the headers map and the ISO
 * message.
 */
package mx.lorneno.library.data.datasource.remote.datasource

suspend fun TmsDataSourceImpl.logSendCloseStarted(
    elements: Array<StackTraceElement>,
    headers: Map<String, String>,
    isoMessage: String) {
    val logInfo = "headers-" + headers + "--isoMessage-" + isoMessage
    sendLogsToRapid7(elements,logInfo,"SERVICE_TMS_SEND_CLOSE_STARTED", "INFO")
}
