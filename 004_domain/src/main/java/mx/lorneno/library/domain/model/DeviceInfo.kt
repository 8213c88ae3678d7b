package mx.lorneno.library.domain.model

/**
 * Host app version and device serial, as saved through the API connection repository.
 */
data class DeviceInfo(
    val appVersion: String,
    val deviceSerial: String
)
