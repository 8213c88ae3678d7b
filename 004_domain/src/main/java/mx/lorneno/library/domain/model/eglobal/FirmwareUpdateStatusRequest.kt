/*
 * Immutable value pairing a firmware version string with a device serial.
 */
package mx.lorneno.library.domain.model.eglobal

data class FirmwareUpdateStatusRequest(
    val firmwareVersion: String,
    val deviceSerial: String
)
