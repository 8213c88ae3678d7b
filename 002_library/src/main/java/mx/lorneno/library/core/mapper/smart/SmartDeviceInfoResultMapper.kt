/*
 * Copies smart device information into the library model unchanged: SDK version, serial, model and
 * battery.
 */
package mx.lorneno.library.core.mapper.smart

import mx.lorneno.library.core.model.smart.response.OpenpaySmartDeviceInfo
import mx.lorneno.library.domain.model.smart.response.SmartDeviceInfo

internal fun SmartDeviceInfo.mapToLibraryModel(): OpenpaySmartDeviceInfo =
    OpenpaySmartDeviceInfo(
        sdkVersion = this.sdkVersion,
        serial = this.deviceSerial,
        model = this.pinPadModel,
        battery = this.powerLevel,
    )
