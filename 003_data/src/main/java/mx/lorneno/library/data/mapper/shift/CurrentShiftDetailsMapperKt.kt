/*
 * Converts the remote current-shift-details response into its domain form, turning the text status
 * into an enum and rebuilding the nested data field by field as the domain data type.
 */
package mx.lorneno.library.data.mapper.shift

import mx.lorneno.library.data.datasource.remote.model.response.shift.CurrentShiftDetailsDto
import mx.lorneno.library.domain.model.shift.CurrentShiftDetails
import mx.lorneno.library.domain.model.shift.CurrentShiftDetailsData
import mx.lorneno.library.domain.model.shift.CurrentShiftDetailsStatus

/**
 * [CurrentShiftDetailsDto] to transform DTO [CurrentShiftDetailsDto] to a local domain [CurrentShiftDetails]
 */
internal fun CurrentShiftDetailsDto.mapToLocalCurrentShiftDetails(): CurrentShiftDetails {
    // Only the exact, case-sensitive text SUCCESS gives SUCCESS; any other text, such as success
    // or FAILED, becomes FAILURE.
    return CurrentShiftDetails(
        traceId = traceId,
        timestamp = timestamp,
        status = if (status == "SUCCESS") {
            CurrentShiftDetailsStatus.SUCCESS
        } else {
            CurrentShiftDetailsStatus.FAILURE
        },
        data = CurrentShiftDetailsData(
            amount = data.amount,
            numTransactions = data.numTransactions,
            startDate = data.startDate,
            endDate = data.endDate,
            duration = data.duration,
            currency = data.currency,
            type = data.type,
        )
    )
}
