/*
 * Result of SmartController.initSmart, holding only the device serial.
 */
package mx.lorneno.library.domain.model.smart.response

data class SmartInitResult(
    val deviceSerial: String
)
