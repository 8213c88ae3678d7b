/*
 * Converts the domain details of the current shift into the library OpenPayCurrentShiftDetails.
 * traceId and timestamp are copied, and the status enum is translated constant by constant. The
 * nested data is rebuilt as a new OpenPayCurrentShiftDetailsData from the seven fields of
 * this.data.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.shift.OpenPayCurrentShiftDetails
import mx.lorneno.library.core.model.shift.OpenPayCurrentShiftDetailsData
import mx.lorneno.library.core.model.shift.OpenPayCurrentShiftDetailsStatus
import mx.lorneno.library.domain.model.shift.CurrentShiftDetails
import mx.lorneno.library.domain.model.shift.CurrentShiftDetailsStatus

internal fun CurrentShiftDetails.mapToLibraryModel(): OpenPayCurrentShiftDetails {
    return OpenPayCurrentShiftDetails(
        traceId = this.traceId,
        timestamp = this.timestamp,
        status = when (this.status) {
            // The when has no else branch, so a new CurrentShiftDetailsStatus constant will not
            // compile until it is given a library counterpart.
            CurrentShiftDetailsStatus.SUCCESS -> OpenPayCurrentShiftDetailsStatus.SUCCESS
            CurrentShiftDetailsStatus.FAILURE -> OpenPayCurrentShiftDetailsStatus.FAILURE
        },
        data = OpenPayCurrentShiftDetailsData(
            amount = this.data.amount,
            numTransactions = this.data.numTransactions,
            startDate = this.data.startDate,
            endDate = this.data.endDate,
            duration = this.data.duration,
            currency = this.data.currency,
            type = this.data.type
        )
    )
}
