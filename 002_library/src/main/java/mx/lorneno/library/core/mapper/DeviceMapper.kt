/*
 * Converts Bluetooth devices between the domain Device and the library OpenPayDevice, renaming the
 * domain address field to macAddress.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayDevice
import mx.lorneno.library.domain.bluetooth.Device

/**
 * Maps each device in order, and an empty list yields an empty list.
 */
internal fun List<Device>.toLibraryDeviceModelList(): List<OpenPayDevice> {
    return this.map { it.mapToLibraryModel() }
}

internal fun Device.mapToLibraryModel(): OpenPayDevice {
    return OpenPayDevice(
        name = this.name,
        macAddress = this.address
    )
}

internal fun OpenPayDevice.mapToDomainModel(): Device {
    return Device(
        name = this.name,
        address = this.macAddress
    )
}
