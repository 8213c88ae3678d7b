/*
 * Query for one terminal's closed shifts on a date, with page and size allowed to be null.
 */
package mx.lorneno.library.core.model.shift

data class OpenpayGetClosedShiftsRequest(
    val terminalSerial: String,
    val date: String,
    val page: Int?,
    val size: Int?
)
