package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.local.database.entity.ConnectedDeviceEntity
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8

/**
 * Extension function that converts a domain [ConnectedDeviceQ8] to a database entity [ConnectedDeviceEntity].
 * This function maps the connected device information from the domain representation to the persisted
 * database entity.
 *
 * @return [ConnectedDeviceEntity] representation of the connected device status.
 */
fun ConnectedDeviceQ8.mapToDataBaseConnectedDeviceEntity(): ConnectedDeviceEntity = ConnectedDeviceEntity(
    serial = this.serial,
    firmwareVersion = this.firmwareVersion,
    batteryCheck = this.batteryCheck,
    codResponse = this.codResponse,
    command = this.command,
    model = this.model,
    message = this.message,
    status = this.status,
    slotKey = this.slotKey,
    slotKeyName = this.slotKeyName,
    keyInjectedDate = ""
)
