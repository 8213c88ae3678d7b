/*
 * Holds a device's SDK version, serial, model and battery as plain, non-Parcelable strings.
 */
package mx.lorneno.library.core.model.smart.response

data class OpenpaySmartDeviceInfo(
    val sdkVersion: String,
    val serial: String,
    val model: String,
    val battery: String,
)
