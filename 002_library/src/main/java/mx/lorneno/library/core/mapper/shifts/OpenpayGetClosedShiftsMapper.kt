/*
 * Builds the domain request for closed shifts from the library request, copying terminalSerial,
 * date, page and size unchanged.
 */
package mx.lorneno.library.core.mapper.shifts

import mx.lorneno.library.core.model.shift.OpenpayGetClosedShiftsRequest
import mx.lorneno.library.domain.model.shift.GetClosedShiftsRequest

internal fun OpenpayGetClosedShiftsRequest.mapToDomainModel(): GetClosedShiftsRequest =
    GetClosedShiftsRequest(
        terminalSerial = terminalSerial,
        date = date,
        page = page,
        size = size,
    )
