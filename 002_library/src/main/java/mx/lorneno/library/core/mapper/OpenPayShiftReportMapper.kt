/*
 * Converts a domain shift report into the library shift report, starting from the report header
 * and going down into its totals and grouped transaction lists. The public overloads share the
 * mapToLibraryModel name and are picked by receiver type. A private helper converts the two maps
 * of transaction lists. Only the status enum is translated; the shift's totals, dates, duration
 * and type are copied as they are.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.shift.OpenPayShiftReport
import mx.lorneno.library.core.model.shift.OpenPayShiftReportData
import mx.lorneno.library.core.model.shift.OpenPayShiftReportStatus
import mx.lorneno.library.core.model.shift.OpenPayTransactionShiftData
import mx.lorneno.library.domain.model.shift.ShiftReport
import mx.lorneno.library.domain.model.shift.ShiftReportData
import mx.lorneno.library.domain.model.shift.ShiftReportStatus
import mx.lorneno.library.domain.model.shift.TransactionShiftData

/**
 * Trace id and timestamp are copied; status and data are converted by the overloads below.
 */
internal fun ShiftReport.mapToLibraryModel(): OpenPayShiftReport {
    return OpenPayShiftReport(
        traceId = this.traceId,
        timestamp = this.timestamp,
        status = this.status.mapToLibraryModel(),
        data = this.shiftData.mapToLibraryModel()
    )
}

internal fun ShiftReportStatus.mapToLibraryModel(): OpenPayShiftReportStatus {
    // The when has no else and returns a non-null value, so it must cover every ShiftReportStatus.
    // Adding a constant there stops this file from compiling until a branch is added here.
    return when (this) {
        ShiftReportStatus.SUCCESS -> OpenPayShiftReportStatus.SUCCESS
        ShiftReportStatus.FAILURE -> OpenPayShiftReportStatus.FAILURE
    }
}

internal fun ShiftReportData.mapToLibraryModel(): OpenPayShiftReportData {
    // Copies every count, amount and shift detail unchanged. The completed and preauthorized
    // transaction maps are each converted by the private helper.
    return OpenPayShiftReportData(
        totalSaleSize = this.totalSaleSize,
        totalSale = this.totalSale,
        totalRefundSize = this.totalRefundSize,
        totalRefund = this.totalRefund,
        totalGeneralSize = this.totalGeneralSize,
        totalGeneral = this.totalGeneral,
        totalCreditSize = this.totalCreditSize,
        totalCredit = this.totalCredit,
        totalDebitSize = this.totalDebitSize,
        totalDebit = this.totalDebit,
        totalPreSize = this.totalPreSize,
        totalPre = this.totalPre,
        totalPreCompleteSize = this.totalPreCompleteSize,
        totalPreComplete = this.totalPreComplete,
        totalAmountTipSize = this.totalAmountTipSize,
        totalAmountTip = this.totalAmountTip,
        totalQrSize = this.totalQrSize,
        totalQr = this.totalQr,
        totalAnnulmentQrSize = this.totalAnnulmentQrSize,
        totalAnnulmentQr = this.totalAnnulmentQr,
        totalMasterCardSize = this.totalMasterCardSize,
        totalMasterCard = this.totalMasterCard,
        totalVisaSize = this.totalVisaSize,
        totalVisa = this.totalVisa,
        totalDinnersSize = this.totalDinnersSize,
        totalDinners = this.totalDinners,
        totalAmexSize = this.totalAmexSize,
        totalAmex = this.totalAmex,
        totalCarnetSize = this.totalCarnetSize,
        totalCarnet = this.totalCarnet,
        currency = this.currency,
        shiftNumber = this.shiftNumber,
        startDate = this.startDate,
        type = this.type,
        endDate = this.endDate,
        durationTime = this.durationTime,
        transactionShiftResponse = this.transactionShiftResponseMap.mapToLibraryTransactionShiftMap(),
        transactionShiftPreAutResponseMap = this.transactionShiftPreAutResponseMap.mapToLibraryTransactionShiftMap()
    )
}

private fun Map<String, List<TransactionShiftData>>.mapToLibraryTransactionShiftMap(): Map<String, List<OpenPayTransactionShiftData>> {
    // mapValues keeps every key and its iteration order and replaces only the values. A key
    // holding a list of three items comes back as the same key with three converted items in the
    // same order, and an empty map or list stays empty. In each item, status and typeCard are
    // copied as they are rather than translated through an enum mapper.
    return this.mapValues { (_, value) ->
        value.map { data ->
            OpenPayTransactionShiftData(
                reference = data.reference,
                numberCard = data.numberCard,
                brandCard = data.brandCard,
                transactionType = data.transactionType,
                amount = data.amount,
                typeCard = data.typeCard,
                currency = data.currency,
                shift = data.shift,
                status = data.status,
                idTransaction = data.idTransaction
            )
        }
    }
}
