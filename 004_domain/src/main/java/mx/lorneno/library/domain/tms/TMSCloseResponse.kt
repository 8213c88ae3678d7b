package mx.lorneno.library.domain.tms

/**
 * TMS answer to a close; responseTime is in milliseconds.
 */
data class TMSCloseResponse(
    val code: String,
    val date: String,
    val time: String,
    val responseTime: Long
)
