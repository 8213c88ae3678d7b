/*
 * Converts the remote shift-day response into domain shift-day details, turning the status text
 * into an enum and copying the day totals into the domain data type.
 */
package mx.lorneno.library.data.mapper.shift

import mx.lorneno.library.data.datasource.remote.model.response.shift.ShiftDayResponseDto
import mx.lorneno.library.domain.model.shift.ShiftDayDetails
import mx.lorneno.library.domain.model.shift.ShiftDayResponseData
import mx.lorneno.library.domain.model.shift.ShiftDayResponseStatus

/**
 * [ShiftDayResponseDto] to transform DTO [ShiftDayResponseDto] to a local domain [ShiftDayDetails]
 */
internal fun ShiftDayResponseDto.mapToLocalShiftDayDetails(): ShiftDayDetails {
    // The nineteen data fields are nine count-and-amount pairs, such as totalSaleSize with
    // totalSale, plus the single totalGeneralSalesAndAnnulment. Unlike the shift closure mapper,
    // this mapper copies each field as received and applies no defaults.
    return ShiftDayDetails(
        traceId = traceId,
        timestamp = timestamp,
        status = if (status == "SUCCESS") {
            // This branch is taken only when status is exactly SUCCESS, matched case-sensitively.
            ShiftDayResponseStatus.SUCCESS
        } else {
            // Any other status text, including lowercase success, maps to FAILURE.
            ShiftDayResponseStatus.FAILURE
        },
        data = ShiftDayResponseData(
            totalSaleSize = data.totalSaleSize,
            totalSale = data.totalSale,
            totalSalesAnnulmentSize = data.totalSalesAnnulmentSize,
            totalSalesAnnulment = data.totalSalesAnnulment,
            totalRefundSize = data.totalRefundSize,
            totalRefund = data.totalRefund,
            totalPreauthorizedSize = data.totalPreauthorizedSize,
            totalPreauthorized = data.totalPreauthorized,
            totalAnnulmentPreSize = data.totalAnnulmentPreSize,
            totalAnnulmentPre = data.totalAnnulmentPre,
            totalPreSizeConfirmed = data.totalPreSizeConfirmed,
            totalPreConfirmed = data.totalPreConfirmed,
            totalCreditSize = data.totalCreditSize,
            totalCredit = data.totalCredit,
            totalDebitSize = data.totalDebitSize,
            totalDebit = data.totalDebit,
            totalQrSize = data.totalQrSize,
            totalQr = data.totalQr,
            totalGeneralSalesAndAnnulment = data.totalGeneralSalesAndAnnulment
        )
    )
}
