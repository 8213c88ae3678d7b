/*
 * Converts the domain totalized report into the library model by copying each total together with
 * its Size count, grouped by operation type and card brand. Nothing is summed or checked, so every
 * total the caller sees is exactly the domain value.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.reports.OpenPayTotalizedReport
import mx.lorneno.library.domain.model.reports.TotalizedReport

/**
 * The arguments are named, so each pair may list the amount or the count first, as it does here. A
 * property added to OpenPayTotalizedReport without a default value must get a line here. One added
 * only to TotalizedReport is silently dropped.
 */
fun TotalizedReport.mapToLibraryModel(): OpenPayTotalizedReport =
    OpenPayTotalizedReport(
        totalGeneralSize = this.totalGeneralSize,
        totalGeneral = this.totalGeneral,
        totalRefund = this.totalRefund,
        totalRefundSize = this.totalRefundSize,
        totalAmountTip = this.totalTipTrCompleted,
        totalAmountTipSize = this.totalTipTrCompletedSize,
        totalPreAuthCompleted = this.totalPreCompleted,
        totalPreAuthCompletedSize = this.totalPreCompletedSize,
        totalPreAuth = this.totalPre,
        totalPreAuthSize = this.totalPreSize,
        totalAmex = this.totalAmex,
        totalAmexSize = this.totalAmexSize,
        totalDiners = this.totalDiners,
        totalDinersSize = this.totalDinersSize,
        totalMasterCard = this.totalMastercard,
        totalMasterCardSize = this.totalMastercardSize,
        totalVisa = this.totalVisa,
        totalVisaSize = this.totalVisaSize,
        totalQrSize = this.totalQrSize,
        totalQr = this.totalQr,
        totalAnnulmentQr = this.totalAnnulmentQr,
        totalAnnulmentQrSize = this.totalAnnulmentQrSize,
        totalBbvaPoints = this.totalBbvaPoints,
        totalBbvaPointsSize = this.totalBbvaPointsSize,
        totalCarnet = this.totalCarnet,
        totalCarnetSize = this.totalCarnetSize,
        totalHotelCancellation = this.totalHotelCancellation,
        totalHotelCancellationSize = this.totalHotelCancellationSize,
        totalHotelCheckIn = this.totalHotelCheckIn,
        totalHotelCheckInSize = this.totalHotelCheckInSize,
        totalHotelCheckOut = this.totalHotelCheckOut,
        totalHotelCheckOutSize = this.totalHotelCheckOutSize,
        totalHotelOperation = this.totalHotelOperation,
        totalHotelOperationSize = this.totalHotelOperationSize,
        totalHotelReauthorization = this.totalHotelReauthorization,
        totalHotelReauthorizationSize = this.totalHotelReauthorizationSize
    )
