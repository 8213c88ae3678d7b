package mx.lorneno.library.domain.model.log

/**
 * One entry sent to the Rapid7 logger.
 */
data class Rapid7LoggerLog(
    val timestamp: String,
    val severity: String,
    val merchantId: String,
    val message: String,
    val actionType: String,
    val location: String,
    val method: String,
    val deviceInfo: String,
    val integrator: String,
    val serialDeviceExternal: String,
    val versionSdk: String
)
