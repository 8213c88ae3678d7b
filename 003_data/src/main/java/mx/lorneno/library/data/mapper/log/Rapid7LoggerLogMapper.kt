/*
 * Flattens a domain log record into an ordered map of snake_case keys to nullable string values.
 */
package mx.lorneno.library.data.mapper.log

import mx.lorneno.library.domain.model.log.Rapid7LoggerLog

fun Rapid7LoggerLog.mapToLinkedHashMap(): Map<String, String?> {
    // LinkedHashMap keeps insertion order, so keys are iterated in the order written below.
    return LinkedHashMap<String, String?>().apply {
        put("severity", severity)
        put("timestamp", timestamp)
        put("merchant_id", merchantId)
        put("message", message)
        put("action_type", actionType)
        put("location", location)
        put("method", method)
        put("device_info", deviceInfo)
        put("integrator", integrator)
        put("serial_device_external", serialDeviceExternal)
        put("version_sdk", versionSdk)
    }
}
