/*
 * Converts the domain report model into the library's public report types, walking from the
 * top-level report through its totals down to each transaction and its enum fields. Each function
 * builds a new library object by copying fields one to one, and hands nested parts to the
 * mapToLibraryModel overload picked by the receiver's type. Only the transaction status and
 * card-type enums are translated; totals, counts, currency and identifiers pass through unchanged.
 * No state is shared between calls, and no call order is needed.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.reports.OpenPayReport
import mx.lorneno.library.core.model.reports.OpenPayReportData
import mx.lorneno.library.core.model.reports.OpenPayReportTransaction
import mx.lorneno.library.core.model.reports.OpenPayReportTransactionStatus
import mx.lorneno.library.core.model.reports.OpenPayReportTransactionTypeCard
import mx.lorneno.library.domain.model.reports.Report
import mx.lorneno.library.domain.model.reports.ReportData
import mx.lorneno.library.domain.model.reports.ReportTransaction
import mx.lorneno.library.domain.model.reports.ReportTransactionStatus
import mx.lorneno.library.domain.model.reports.ReportTransactionTypeCard

/**
 * Status, timestamp and trace id are copied as they are; only data is converted, through the
 * ReportData overload below.
 */
internal fun Report.mapToLibraryModel(): OpenPayReport {
    return OpenPayReport(
        data = this.data.mapToLibraryModel(),
        status = this.status,
        timestamp = this.timestamp,
        traceId = this.traceId
    )
}

/**
 * Every total and its matching Size count are copied unchanged, so nothing is summed or recomputed
 * here; the completed and preauthorized transaction lists are the only nested parts converted,
 * each through the List overload.
 */
internal fun ReportData.mapToLibraryModel(): OpenPayReportData {
    return OpenPayReportData(
        totalCredit = this.totalCredit,
        totalCreditSize = this.totalCreditSize,
        totalDebit = this.totalDebit,
        totalDebitSize = this.totalDebitSize,
        totalGeneral = this.totalGeneral,
        totalGeneralSize = this.totalGeneralSize,
        totalPre = this.totalPre,
        totalPreSize = this.totalPreSize,
        totalPreComplete = this.totalPreComplete,
        totalPreCompleteSize= this.totalPreCompleteSize,
        totalRefund = this.totalRefund,
        totalRefundSize = this.totalRefundSize,
        totalSale = this.totalSale,
        totalSaleSize = this.totalSaleSize,
        currency = this.currency,
        transactionCompletedResponse = this.transactionCompletedList.mapToLibraryModel(),
        transactionPreauthorizedResponse = this.transactionPreauthorizedList.mapToLibraryModel(),
        totalAmex = this.totalAmex,
        totalAmexSize = this.totalAmexSize,
        totalAmountTipTrCom = this.totalTip,
        totalAmountTipTrComSize = this.totalTipSize,
        totalDiners = this.totalDiners,
        totalDinersSize = this.totalDinersSize,
        totalMasterCard = this.totalMastercard,
        totalMasterCardSize = this.totalMastercardSize,
        totalVisa = this.totalVisa,
        totalVisaSize = this.totalVisaSize,
        totalQrSize = this.totalQrSize,
        totalQr = this.totalQr,
        totalCarnet = this.totalCarnet,
        totalCarnetSize = this.totalCarnetSize
    )
}

/**
 * Returns a new list of the same length and order, with one converted element per input
 * transaction; an empty list gives an empty list.
 */
internal fun List<ReportTransaction>.mapToLibraryModel(): List<OpenPayReportTransaction> {
    return this.map { transaction ->
        transaction.mapToLibraryModel()
    }
}

/**
 * A null status or type card stays null through the safe calls. A non-null one can still become
 * null when its enum mapper has no matching branch, so both library fields must be nullable. All
 * other fields are copied without change.
 */
internal fun ReportTransaction.mapToLibraryModel(): OpenPayReportTransaction {
    return OpenPayReportTransaction(
        amount = this.amount,
        brandCard = this.brandCard,
        id = this.id,
        idMerchant = this.idMerchant,
        numberCard = this.numberCard,
        reference = this.reference,
        status = this.status?.mapToLibraryModel(),
        transactionType = this.transactionType,
        typeCard = this.typeCard?.mapToLibraryModel(),
        currency = this.currency
    )
}

internal fun ReportTransactionTypeCard.mapToLibraryModel(): OpenPayReportTransactionTypeCard? {
    // Each constant maps to the library constant of the same name, for example DEBIT to DEBIT; any
    // value not named here yields null through the else branch.
    return when (this) {
        ReportTransactionTypeCard.CHARGE -> OpenPayReportTransactionTypeCard.CHARGE
        ReportTransactionTypeCard.DEBIT -> OpenPayReportTransactionTypeCard.DEBIT
        ReportTransactionTypeCard.CREDIT -> OpenPayReportTransactionTypeCard.CREDIT
        ReportTransactionTypeCard.PREPAID -> OpenPayReportTransactionTypeCard.PREPAID
        ReportTransactionTypeCard.UNKNOWN -> OpenPayReportTransactionTypeCard.UNKNOWN
        ReportTransactionTypeCard.SANTANDER_POINTS -> OpenPayReportTransactionTypeCard.SANTANDER_POINTS
        else -> null
    }
}

internal fun ReportTransactionStatus.mapToLibraryModel(): OpenPayReportTransactionStatus? {
    // Uses the same name-for-name match as the card type mapper, giving null for any status not
    // listed.
    return when (this) {
        ReportTransactionStatus.COMPLETED -> OpenPayReportTransactionStatus.COMPLETED
        ReportTransactionStatus.IN_PROGRESS -> OpenPayReportTransactionStatus.IN_PROGRESS
        ReportTransactionStatus.FAILED -> OpenPayReportTransactionStatus.FAILED
        ReportTransactionStatus.CANCELLED -> OpenPayReportTransactionStatus.CANCELLED
        ReportTransactionStatus.PENDING_TO_REFUND -> OpenPayReportTransactionStatus.PENDING_TO_REFUND
        ReportTransactionStatus.CHARGE_PENDING -> OpenPayReportTransactionStatus.CHARGE_PENDING
        ReportTransactionStatus.PENDING_CONFIRMATION -> OpenPayReportTransactionStatus.PENDING_CONFIRMATION
        ReportTransactionStatus.EXPIRED -> OpenPayReportTransactionStatus.EXPIRED
        ReportTransactionStatus.ERROR -> OpenPayReportTransactionStatus.ERROR
        else -> null
    }
}
