/*
 * Sends an INFO log through sendLogsToRapid7 marking the end of an executeCharge endpoint call; a
 * null stack-trace array throws before anything is sent.
 */
package mx.lorneno.library.data.datasource.remote.datasource

internal suspend fun EglobalRemoteDataSourceImpl.logExecuteChargeFinished(elements: Array<StackTraceElement>?){
    sendLogsToRapid7(
        elements!!,
        "executeCharge endpoint call finished",
        "SMART_POS_EXECUTE_CHARGE_FINISHED",
        "INFO"
    )
}
