/*
 * Maps the domain current-shift response to OpenPayCurrentShift, translating only the status enum.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.shift.OpenPayCurrentShift
import mx.lorneno.library.core.model.shift.OpenPayCurrentShiftStatus
import mx.lorneno.library.domain.model.shift.CurrentShiftResponse
import mx.lorneno.library.domain.model.shift.CurrentShiftStatusResponse

/**
 * Unlike the details mapper, this one assigns data as the same object rather than rebuilding it,
 * so both models hold one shared instance.
 */
internal fun CurrentShiftResponse.mapToLibraryModel(): OpenPayCurrentShift {
    return OpenPayCurrentShift(
        traceId = this.traceId,
        timestamp = this.timestamp,
        status = when (this.status) {
            CurrentShiftStatusResponse.SUCCESS -> OpenPayCurrentShiftStatus.SUCCESS
            CurrentShiftStatusResponse.FAILURE -> OpenPayCurrentShiftStatus.FAILURE
        },
        data = this.data
    )
}
