/*
 * Copies every Q8Response field into the domain ConnectedDeviceQ8 by position, so the argument
 * order must match that constructor.
 */
package mx.lorneno.library.data.bluetooth.eglobal.mapper

import mx.lorneno.library.data.bluetooth.eglobal.model.Q8Response
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8

fun Q8Response.mapToConnectedDeviceQ8() = ConnectedDeviceQ8(
    firmwareVersion,
    batteryCheck,
    codResponse,
    command,
    model,
    message,
    serial,
    status
)
