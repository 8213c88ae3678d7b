package mx.lorneno.library.domain.tms

/**
 * TMS answer to a logon; responseTime is in milliseconds.
 */
data class TMSLogonResponse(
    val code: String,
    val terminalSerial: String,
    val cryptogram: String,
    val license: String,
    val status: String,
    val downloadUrl: String,
    val downloadSign: String,
    val dateTime: Long,
    val fileSize: Long,
    val responseTime: Long
)
