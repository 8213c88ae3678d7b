/*
 * Immutable close result of three strings plus a Long response time.
 */
package mx.lorneno.library.core.model.tms

data class OpenpayTMSCloseResponse(
    val code: String,
    val date: String,
    val time: String,
    val responseTime: Long
)
