/*
 * Flattens a totalized report response into TotalizedReport. Every value is read from the nested
 * data object, and no top-level field of the response is used. Each amount is paired with its Size
 * counterpart, covering refunds, preauthorizations, card brands, QR, annulments, points, Carnet
 * and hotel operations.
 */
package mx.lorneno.library.data.mapper.reports

import mx.lorneno.library.data.datasource.remote.model.response.reports.TotalizedReportResponseDto
import mx.lorneno.library.domain.model.reports.TotalizedReport

/**
 * Two source names change on the way: totalAmountTipTrCompleted becomes totalTipTrCompleted, and
 * totalMasterCard becomes totalMastercard. The QR totals are copied directly here, without the
 * zero defaults that mapToLocalReportData applies.
 */
fun TotalizedReportResponseDto.mapToLocal(): TotalizedReport = TotalizedReport(
    totalGeneralSize = data.totalGeneralSize,
    totalGeneral = data.totalGeneral,
    totalRefund = data.totalRefund,
    totalRefundSize = data.totalRefundSize,
    totalTipTrCompleted = data.totalAmountTipTrCompleted,
    totalTipTrCompletedSize = data.totalAmountTipTrCompletedSize,
    totalPreCompleted = data.totalPreCompleted,
    totalPreCompletedSize = data.totalPreCompletedSize,
    totalPre = data.totalPre,
    totalPreSize = data.totalPreSize,
    totalAmex = data.totalAmex,
    totalAmexSize = data.totalAmexSize,
    totalDiners = data.totalDiners,
    totalDinersSize = data.totalDinersSize,
    totalMastercard = data.totalMasterCard,
    totalMastercardSize = data.totalMasterCardSize,
    totalVisa = data.totalVisa,
    totalVisaSize = data.totalVisaSize,
    totalQrSize = data.totalQrSize,
    totalQr = data.totalQr,
    totalAnnulmentQr = data.totalAnnulmentQr,
    totalAnnulmentQrSize = data.totalAnnulmentQrSize,
    totalBbvaPoints = data.totalBbvaPoints,
    totalBbvaPointsSize = data.totalBbvaPointsSize,
    totalCarnet = data.totalCarnet,
    totalCarnetSize = data.totalCarnetSize,
    totalHotelCancellation = data.totalHotelCancellation,
    totalHotelCancellationSize = data.totalHotelCancellationSize,
    totalHotelCheckIn = data.totalHotelCheckIn,
    totalHotelCheckInSize = data.totalHotelCheckInSize,
    totalHotelCheckOut = data.totalHotelCheckOut,
    totalHotelCheckOutSize = data.totalHotelCheckOutSize,
    totalHotelOperation = data.totalHotelOperation,
    totalHotelOperationSize = data.totalHotelOperationSize,
    totalHotelReauthorization = data.totalHotelReauthorization,
    totalHotelReauthorizationSize = data.totalHotelReauthorizationSize
)
