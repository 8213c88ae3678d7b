/*
 * Converts the remote current-shift response into its domain form, and maps only the status text
 * to an enum.
 */
package mx.lorneno.library.data.mapper.shift

import mx.lorneno.library.data.datasource.remote.model.response.shift.CurrentShiftResponseDto
import mx.lorneno.library.domain.model.shift.CurrentShiftResponse
import mx.lorneno.library.domain.model.shift.CurrentShiftStatusResponse

/**
 * [CurrentShiftResponseDto] to transform DTO [CurrentShiftResponseDto] to a local domain [CurrentShiftResponse]
 */
internal fun CurrentShiftResponseDto.mapToLocalCurrentShift(): CurrentShiftResponse {
    // Status must equal SUCCESS exactly to map to SUCCESS, and any other text becomes FAILURE;
    // data is passed on without any mapping.
    return CurrentShiftResponse(
        traceId = traceId,
        timestamp = timestamp,
        status = if (status == "SUCCESS") {
            CurrentShiftStatusResponse.SUCCESS
        } else {
            CurrentShiftStatusResponse.FAILURE
        },
        data = data
    )
}
