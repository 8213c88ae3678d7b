/*
 * Holds a connected Q8 terminal's firmware, battery, serial, status and response details.
 */
package mx.lorneno.library.domain.bluetooth.model.eglobal

import mx.lorneno.library.domain.model.eglobal.SlotKey

/**
 * Only the slot key fields are mutable, and they default to empty.
 */
data class ConnectedDeviceQ8(
    val firmwareVersion: String,
    val batteryCheck: String,
    val codResponse: Int,
    val command: String,
    val model: String,
    val message: String,
    val serial: String,
    val status: String,
    var slotKey: String = "",
    var slotKeyName: String = "",
    var slotKeys: List<SlotKey> = emptyList()
)
