package mx.lorneno.library.domain.model.tms.request

/**
 * Settings for the TMS connection; certificateUrl is empty unless set after construction.
 */
data class TMSEnvironment(
    val terminalSerialNumber: String,
    val baseTMSUrl: String,
    val connectTimeoutSeconds: Long,
    val enableLogs: Boolean,
    val physicalEnvironment: TmsPhysicalEnvironment,
    val cipherToken: String,
    val appVersion: String,
    val certificateUrl: String = ""
)
