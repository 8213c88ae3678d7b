/*
 * Turns a domain tips report into the library report. The nested data block is rebuilt as
 * OpenPayTipReportData, with its two transaction lists mapped element by element. Status,
 * timestamp and traceId pass through unchanged.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.reports.OpenPayTipReportData
import mx.lorneno.library.core.model.reports.OpenPayTipReportTransaction
import mx.lorneno.library.core.model.reports.OpenPayTipsReport
import mx.lorneno.library.domain.model.reports.TipReportTransaction
import mx.lorneno.library.domain.model.reports.TipsReport

/**
 * The data object is passed by position as the first argument and the rest by name. Status is
 * copied as it is, not translated through an enum mapper.
 */
fun TipsReport.mapToLibraryModel(): OpenPayTipsReport =
    OpenPayTipsReport(
        OpenPayTipReportData(
            totalAmountTipPurchase = this.data.totalAmountTipPurchase,
            totalAmountTipPreauthorization = this.data.totalAmountTipPreauthorization,
            totalAmountTip = this.data.totalAmountTip,
            totalTipSize = this.data.totalAmountTipSize,
            transactionTipCompletedList = this.data.amountTipTransactionCompletedList.mapToLibraryTipsReportList(),
            transactionTipPreauthorizationList = this.data.amountTipTransactionPreauthorizationList.mapToLibraryTipsReportList()
        ),
        status = this.status,
        timestamp = this.timestamp,
        traceId = this.traceId
    )

fun TipReportTransaction.mapToLibraryModel(): OpenPayTipReportTransaction =
    OpenPayTipReportTransaction(
        idMerchant = this.idMerchant,
        id = this.id,
        reference = this.reference,
        numberCard = this.numberCard,
        brandCard = this.brandCard,
        transactionType = this.transactionType,
        amount = this.amount,
        typeCard = this.typeCard,
        status = this.status,
        amountTip = this.amountTip
    )

/**
 * Maps each transaction in order; an empty list yields an empty list.
 */
fun List<TipReportTransaction>.mapToLibraryTipsReportList(): List<OpenPayTipReportTransaction> =
    this.map { it.mapToLibraryModel() }
