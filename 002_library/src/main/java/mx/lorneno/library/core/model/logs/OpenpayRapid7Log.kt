/*
 * Builds log records of message, action, location and method, plus merchant, integrator and SDK
 * version; buildForSmart fills the timestamp and SDK-sourced fields and leaves device info and
 * external serial empty.
 */
package mx.lorneno.library.core.model.logs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import mx.lorneno.library.core.OpenPaySdk

data class OpenpayRapid7Log(
    val timestamp: String,
    val severity: String = INFO_SEVERITY,
    val merchantId: String,
    val message: String,
    val actionType: String,
    val location: String,
    val method: String,
    val deviceInfo: String,
    val integrator: String,
    val serialDeviceExternal: String,
    val versionSdk: String
) {
    companion object {
        const val INFO_SEVERITY = "INFO"

        /**
         * One formatter shared by every buildForSmart call; the pattern gives millisecond
         * precision and adds Z as literal text.
         */
        private val isoFormatter =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        suspend fun buildForSmart(
            message: String = "",
            actionType: String,
            method: String,
            location: String
        ) = OpenpayRapid7Log(
            timestamp = synchronized(isoFormatter) { isoFormatter.format(Date()) },
            severity = INFO_SEVERITY,
            merchantId = OpenPaySdk.getMerchantId() ?: "",
            message,
            actionType,
            location,
            method,
            deviceInfo = "",
            integrator = OpenPaySdk.integrator.name,
            serialDeviceExternal = "",
            versionSdk = OpenPaySdk.sdkVersion()
        )
    }
}
