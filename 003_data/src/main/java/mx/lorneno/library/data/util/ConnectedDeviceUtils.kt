/*
 * Chooses which slot key a connected device should use, based on how many keys it lists and on
 * their processor.
 */
package mx.lorneno.library.data.util

import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.eglobal.SlotKey

object ConnectedDeviceUtils {

    fun getKeys(device: ConnectedDeviceQ8): SlotKey {
        var key = SlotKey(device.slotKeyName, EglobalUtils.EGLOBAL_PROCESSOR_KEY, device.slotKey)

        // Both lookups fall back to the default key built from the device's own name and key
        // fields.
        val prosaKey = device.slotKeys.firstOrNull { slotKey -> slotKey.processor == EglobalUtils.PROSA_PROCESSOR_KEY } ?: key

        val bancomerKey = device.slotKeys.firstOrNull { slotKey -> slotKey.processor == EglobalUtils.EGLOBAL_PROCESSOR_KEY } ?: key

        // No slot keys: default key; one: the BANCOMER key; more: the PROSA key with double encryption
        key = when (device.slotKeys.size) {
            0 -> {
                key
            }
            1 -> {
                bancomerKey
            }
            else -> {
                // This changes the found entry in place, so the device's own list now carries this
                // name.
                prosaKey.keyName = CommandConstants.C51_KEY_NAME2_DOUBLE_ENCR
                prosaKey
            }
        }
        return key
    }

    fun hasMultipleKeys(device: ConnectedDeviceQ8): Boolean = device.slotKeys.size > 1
}
