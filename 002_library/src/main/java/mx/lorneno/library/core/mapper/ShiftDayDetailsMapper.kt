/*
 * Converts a shift-day result from the domain layer into the library's public model. The top-level
 * mapper copies traceId and timestamp unchanged and hands status and data to the two overloads
 * below, which Kotlin picks by receiver type. No value is computed or checked; every field passes
 * through as it is.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.shift.OpenPayShiftDayData
import mx.lorneno.library.core.model.shift.OpenPayShiftDayDetails
import mx.lorneno.library.core.model.shift.OpenPayShiftDayStatus
import mx.lorneno.library.domain.model.shift.ShiftDayDetails
import mx.lorneno.library.domain.model.shift.ShiftDayResponseData
import mx.lorneno.library.domain.model.shift.ShiftDayResponseStatus

/**
 * Here this@mapToLibraryModel and plain this name the same ShiftDayDetails, because the
 * constructor call opens no inner receiver.
 */
fun ShiftDayDetails.mapToLibraryModel(): OpenPayShiftDayDetails =
    OpenPayShiftDayDetails(
        traceId = this@mapToLibraryModel.traceId,
        timestamp = this@mapToLibraryModel.timestamp,
        status = this.status.mapToLibraryModel(),
        data = this.data.mapToLibraryModel()
    )

/**
 * The when has no else branch, so adding a constant to ShiftDayResponseStatus stops compilation
 * until it is mapped here.
 */
fun ShiftDayResponseStatus.mapToLibraryModel(): OpenPayShiftDayStatus =
    when(this) {
        ShiftDayResponseStatus.SUCCESS -> OpenPayShiftDayStatus.SUCCESS
        ShiftDayResponseStatus.FAILURE -> OpenPayShiftDayStatus.FAILURE
    }

/**
 * Each Size count and its matching total is copied by name, so argument order does not matter. A
 * new OpenPayShiftDayData property without a default must be added here. The trailing comma after
 * the last argument is allowed by Kotlin.
 */
fun ShiftDayResponseData.mapToLibraryModel(): OpenPayShiftDayData =
    OpenPayShiftDayData(
        totalSaleSize = this@mapToLibraryModel.totalSaleSize,
        totalSale = this@mapToLibraryModel.totalSale,
        totalSalesAnnulmentSize = this@mapToLibraryModel.totalSalesAnnulmentSize,
        totalSalesAnnulment = this@mapToLibraryModel.totalSalesAnnulment,
        totalRefundSize = this@mapToLibraryModel.totalRefundSize,
        totalRefund = this@mapToLibraryModel.totalRefund,
        totalPreauthorizedSize = this@mapToLibraryModel.totalPreauthorizedSize,
        totalPreauthorized = this@mapToLibraryModel.totalPreauthorized,
        totalAnnulmentPreSize = this@mapToLibraryModel.totalAnnulmentPreSize,
        totalAnnulmentPre = this@mapToLibraryModel.totalAnnulmentPre,
        totalPreSizeConfirmed = this@mapToLibraryModel.totalPreSizeConfirmed,
        totalPreConfirmed = this@mapToLibraryModel.totalPreConfirmed,
        totalCreditSize = this@mapToLibraryModel.totalCreditSize,
        totalCredit = this@mapToLibraryModel.totalCredit,
        totalDebitSize = this@mapToLibraryModel.totalDebitSize,
        totalDebit = this@mapToLibraryModel.totalDebit,
        totalQrSize = this@mapToLibraryModel.totalQrSize,
        totalQr = this@mapToLibraryModel.totalQr,
        totalGeneralSalesAndAnnulment = this@mapToLibraryModel.totalGeneralSalesAndAnnulment,
    )
