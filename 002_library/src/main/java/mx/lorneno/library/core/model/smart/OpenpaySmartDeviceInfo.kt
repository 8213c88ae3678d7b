/*
 * Immutable record of three non-null Strings: SDK version, serial and model.
 */
package mx.lorneno.library.core.model.smart

data class OpenpaySmartDeviceInfo(
    val sdkVersion: String,
    val serial: String,
    val model: String,
)
