/*
 * Sends the matching start-of-call INFO log for executeCharge, tagged
 * SMART_POS_EXECUTE_CHARGE_STARTED; a null elements array throws NullPointerException.
 */
package mx.lorneno.library.data.datasource.remote.datasource

internal suspend fun EglobalRemoteDataSourceImpl.logExecuteChargeStarted(elements: Array<StackTraceElement>?){
    sendLogsToRapid7(
        elements!!,
        "executeCharge endpoint call",
        "SMART_POS_EXECUTE_CHARGE_STARTED",
        "INFO"
    )
}
