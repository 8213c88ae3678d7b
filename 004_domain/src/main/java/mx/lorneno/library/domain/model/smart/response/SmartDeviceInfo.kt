/*
 * Device details returned by SmartController.getDeviceInfo, each kept as a String.
 */
package mx.lorneno.library.domain.model.smart.response

data class SmartDeviceInfo(
    val sdkVersion: String,
    val deviceSerial: String,
    val pinPadModel: String,
    val powerLevel: String
)
