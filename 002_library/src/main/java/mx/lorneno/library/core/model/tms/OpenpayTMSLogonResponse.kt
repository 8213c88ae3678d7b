/*
 * Logon response; every field is required and non-null, so all ten values must be supplied on
 * construction.
 */
package mx.lorneno.library.core.model.tms

data class OpenpayTMSLogonResponse(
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
