package mx.lorneno.library.data.bluetooth.eglobal

import java.util.Objects
import mx.lorneno.library.domain.bluetooth.Device

/**
 * A card reader seen by discovery or bonded to the phone. A missing name is kept as an empty
 * string. Unlike Device, two EglobalDevices with the same name and address are equal, so the
 * scanned and paired lists can skip a device they already hold.
 */
class EglobalDevice(
    name: String?,
    macAddress: String?
) : Device(name ?: "", macAddress) {

    override fun equals(other: Any?): Boolean =
        other is EglobalDevice && other.name == name && other.address == address

    override fun hashCode(): Int = Objects.hash(name, address)
}
