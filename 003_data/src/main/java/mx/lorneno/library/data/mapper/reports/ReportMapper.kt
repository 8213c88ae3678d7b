/*
 * Turns a report response into the domain Report. mapToLocalReport copies the top-level status,
 * timestamp and traceId and hands the payload to mapToLocalReportData. That function copies the
 * totals and runs the completed and preauthorized lists through mapToLocalReportTransactionList,
 * which maps each element with mapToLocalReportTransaction. Each transaction's status and card
 * type strings are then resolved to enums by two case-insensitive lookups. Nullable inputs such as
 * currency, reference and the QR totals get fixed defaults here, so the domain side receives
 * non-null values for them.
 */
package mx.lorneno.library.data.mapper.reports

import mx.lorneno.library.data.datasource.remote.model.response.reports.ReportDataResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reports.ReportResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reports.ReportTransactionResponseDto
import mx.lorneno.library.domain.model.reports.Report
import mx.lorneno.library.domain.model.reports.ReportData
import mx.lorneno.library.domain.model.reports.ReportTransaction
import mx.lorneno.library.domain.model.reports.ReportTransactionStatus
import mx.lorneno.library.domain.model.reports.ReportTransactionTypeCard
import java.util.Locale

fun ReportResponseDto.mapToLocalReport(): Report = with(this) {
    Report(
        data = data.mapToLocalReportData(),
        status = status,
        timestamp = timestamp,
        traceId = traceId
    )
}

/**
 * A null currency becomes an empty string, and null QR totals become 0 and 0.0; all other totals
 * pass through unchanged. The tip totals are read from the totalAmountTipTrCom fields, and the
 * MasterCard totals are renamed to Mastercard.
 */
fun ReportDataResponseDto.mapToLocalReportData(): ReportData = ReportData(
    totalCredit = totalCredit,
    totalCreditSize = totalCreditSize,
    totalDebit = totalDebit,
    totalDebitSize = totalDebitSize,
    totalGeneral = totalGeneral,
    totalGeneralSize = totalGeneralSize,
    totalPre = totalPre,
    totalPreSize = totalPreSize,
    totalPreComplete = totalPreComplete,
    totalPreCompleteSize = totalPreCompleteSize,
    totalRefund = totalRefund,
    totalRefundSize = totalRefundSize,
    totalSale = totalSale,
    totalSaleSize = totalSaleSize,
    currency = currency.orEmpty(),
    transactionCompletedList = transactionCompletedResponseDto.mapToLocalReportTransactionList(),
    transactionPreauthorizedList = transactionPreauthorizedResponseDto.mapToLocalReportTransactionList(),
    totalAmex = totalAmex,
    totalAmexSize = totalAmexSize,
    totalTip = totalAmountTipTrCom,
    totalTipSize = totalAmountTipTrComSize,
    totalDiners = totalDiners,
    totalDinersSize = totalDinersSize,
    totalMastercard = totalMasterCard,
    totalMastercardSize = totalMasterCardSize,
    totalVisa = totalVisa,
    totalVisaSize = totalVisaSize,
    totalQrSize = totalQrSize ?: 0,
    totalQr = totalQr ?: 0.0,
    totalCarnet = totalCarnet,
    totalCarnetSize = totalCarnetSize
)

/**
 * Keeps the order and size of the input, so an empty list gives an empty list.
 */
fun List<ReportTransactionResponseDto>.mapToLocalReportTransactionList(): List<ReportTransaction> =
    this.map { it.mapToLocalReportTransaction() }

/**
 * A null reference becomes an empty string. The status and card type go through the string lookups
 * below, which can yield null, so those two domain fields may be null even when the response sent
 * text.
 */
fun ReportTransactionResponseDto.mapToLocalReportTransaction(): ReportTransaction {
    return ReportTransaction(
        amount = amount,
        brandCard = brandCard,
        id = id,
        idMerchant = idMerchant,
        numberCard = numberCard,
        reference = reference.orEmpty(),
        status = status.mapToLocalReportTransactionStatus(),
        transactionType = transactionType,
        typeCard = typeCard.mapToLocalReportTransactionTypeCard(),
        currency = currency
    )
}

/**
 * Uppercases with the default locale before matching, so "completed" or "Completed" both give
 * COMPLETED. Any text outside the listed names, including an empty string, gives null rather than
 * an error.
 */
fun String.mapToLocalReportTransactionStatus(): ReportTransactionStatus? = when (this
    .uppercase(Locale.getDefault()))
{
    "COMPLETED" -> ReportTransactionStatus.COMPLETED
    "IN_PROGRESS" -> ReportTransactionStatus.IN_PROGRESS
    "FAILED" -> ReportTransactionStatus.FAILED
    "EXPIRED" -> ReportTransactionStatus.EXPIRED
    "CANCELLED" -> ReportTransactionStatus.CANCELLED
    "CHARGE_PENDING" -> ReportTransactionStatus.CHARGE_PENDING
    "PENDING_CONFIRMATION" -> ReportTransactionStatus.PENDING_CONFIRMATION
    "PENDING_TO_REFUND" -> ReportTransactionStatus.PENDING_TO_REFUND
    "ERROR" -> ReportTransactionStatus.ERROR
    else -> null
}

/**
 * Uses the same uppercase-then-match approach for card types, for example "prepaid" gives PREPAID.
 * Unlisted values return null, which is separate from the explicit UNKNOWN entry that only the
 * literal text "unknown" reaches.
 */
fun String.mapToLocalReportTransactionTypeCard(): ReportTransactionTypeCard? = when (this
    .uppercase(Locale.getDefault()))
{
    "CREDIT" -> ReportTransactionTypeCard.CREDIT
    "DEBIT" -> ReportTransactionTypeCard.DEBIT
    "CHARGE" -> ReportTransactionTypeCard.CHARGE
    "SANTANDER_POINTS" -> ReportTransactionTypeCard.SANTANDER_POINTS
    "PREPAID" -> ReportTransactionTypeCard.PREPAID
    "UNKNOWN" -> ReportTransactionTypeCard.UNKNOWN
    else -> null
}
