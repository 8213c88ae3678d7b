/*
 * Converts the shift report returned by the remote service into the domain ShiftReport. The
 * report's data block is flattened into ShiftReportData, and its per-key transaction lists become
 * TransactionShiftData lists. The public entry point builds the report and hands the status string
 * to the status mapper. It hands each transaction map to the private map converter. Optional
 * totals and descriptive fields get fixed defaults, so the domain model holds no nulls for them.
 */
package mx.lorneno.library.data.mapper.shift

import mx.lorneno.library.data.datasource.remote.model.response.shift.ShiftReportResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.shift.ShiftResponseMapDto
import mx.lorneno.library.domain.model.shift.ShiftReport
import mx.lorneno.library.domain.model.shift.ShiftReportData
import mx.lorneno.library.domain.model.shift.ShiftReportStatus
import mx.lorneno.library.domain.model.shift.TransactionShiftData

/**
 * Most totals are copied unchanged. Only a few fields are null-checked: the tip and QR-annulment
 * totals, currency, shift number, dates, type and duration. Each falls back to 0, 0.0 or an empty
 * string. The main transaction map is converted directly. A missing pre-authorization map becomes
 * an empty linked map, so callers can iterate both maps without null checks.
 */
internal fun ShiftReportResponseDto.mapToLocalShiftReport(): ShiftReport =
    ShiftReport(
        traceId = traceId,
        timestamp = timestamp,
        status = status.mapToLocalShiftReportStatus(),
        shiftData = ShiftReportData(
            totalSaleSize = data.totalSaleSize,
            totalSale = data.totalSale,
            totalRefundSize = data.totalRefundSize,
            totalRefund = data.totalRefund,
            totalGeneralSize = data.totalGeneralSize,
            totalGeneral = data.totalGeneral,
            totalCreditSize = data.totalCreditSize,
            totalCredit = data.totalCredit,
            totalDebitSize = data.totalDebitSize,
            totalDebit = data.totalDebit,
            totalPreSize = data.totalPreSize,
            totalPre = data.totalPre,
            totalPreCompleteSize = data.totalPreCompleteSize,
            totalPreComplete = data.totalPreComplete,
            totalAmountTipSize = data.totalAmountTipSize ?: 0,
            totalAmountTip = data.totalAmountTip ?: 0.0,
            totalQrSize = data.totalQrSize,
            totalQr = data.totalQr,
            totalAnnulmentQrSize = data.totalAnnulmentQrSize ?: 0,
            totalAnnulmentQr = data.totalAnnulmentQr ?: 0.0,
            totalMasterCardSize = data.totalMasterCardSize,
            totalMasterCard = data.totalMasterCard,
            totalVisaSize = data.totalVisaSize,
            totalVisa = data.totalVisa,
            totalDinnersSize = data.totalDinnersSize,
            totalDinners = data.totalDinners,
            totalAmexSize = data.totalAmexSize,
            totalAmex = data.totalAmex,
            totalCarnetSize = data.totalCarnetSize,
            totalCarnet = data.totalCarnet,
            currency = data.currency ?: "",
            shiftNumber = data.shiftNumber ?: 0,
            startDate = data.startDate ?: "",
            type = data.type ?: "",
            endDate = data.endDate ?: "",
            durationTime = data.durationTime ?: "",
            transactionShiftResponseMap = data.transactionShiftResponseMap.mapToLocalTransactionShiftMap(),
            transactionShiftPreAutResponseMap = data.transactionShiftPreAutResponseMap?.mapToLocalTransactionShiftMap() ?: linkedMapOf(),
        ),
    )

/**
 * The comparison is exact and case-sensitive: "SUCCESS" gives SUCCESS, while "success", an empty
 * string or any other value gives FAILURE.
 */
internal fun String.mapToLocalShiftReportStatus(): ShiftReportStatus = if (this == "SUCCESS") ShiftReportStatus.SUCCESS else ShiftReportStatus.FAILURE

/**
 * Each key keeps its list, and every DTO in it is converted field by field. mapValues preserves
 * the source entry order, so the keys come out in the order the response map iterated them.
 */
private fun Map<String, List<ShiftResponseMapDto>>.mapToLocalTransactionShiftMap(): LinkedHashMap<String, List<TransactionShiftData>> =
    this.mapValues { (_, value) ->
        value.map { transaction ->
            TransactionShiftData(
                reference = transaction.reference,
                numberCard = transaction.numberCard,
                brandCard = transaction.brandCard,
                transactionType = transaction.transactionType,
                amount = transaction.amount,
                typeCard = transaction.typeCard,
                currency = transaction.currency,
                shift = transaction.shift,
                status = transaction.status,
                idTransaction = transaction.idTransaction,
            )
        }
    } as LinkedHashMap<String, List<TransactionShiftData>>
