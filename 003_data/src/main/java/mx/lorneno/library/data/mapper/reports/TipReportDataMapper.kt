/*
 * Converts the tip report payload into TipReportData. The tip totals are copied, and the completed
 * and preauthorization tip transaction lists are each mapped element by element through
 * mapToLocalTipTransactionReportList and mapToLocalTipReportTransaction. Unlike the sales report
 * mapping, status, card type and reference are passed through as given, with no enum lookup or
 * empty-string default.
 */
package mx.lorneno.library.data.mapper.reports

import mx.lorneno.library.data.datasource.remote.model.response.reports.TipDataResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reports.TipReportTransactionResponseDto
import mx.lorneno.library.domain.model.reports.TipReportData
import mx.lorneno.library.domain.model.reports.TipReportTransaction

/**
 * The response's totalTipSize is renamed to totalAmountTipSize; the two lists are mapped
 * independently.
 */
fun TipDataResponseDto.mapToLocalTipReportData(): TipReportData = with(this) {
    TipReportData(
        totalAmountTipPurchase = totalAmountTipPurchase,
        totalAmountTipPreauthorization = totalAmountTipPreauthorization,
        totalAmountTip = totalAmountTip,
        totalAmountTipSize = totalTipSize,
        amountTipTransactionCompletedList = transactionTipCompletedList.mapToLocalTipTransactionReportList(),
        amountTipTransactionPreauthorizationList = transactionTipPreauthorizationList.mapToLocalTipTransactionReportList()
    )
}

/**
 * Keeps the order and length of the input; an empty list maps to an empty list.
 */
fun List<TipReportTransactionResponseDto>.mapToLocalTipTransactionReportList(): List<TipReportTransaction> =
    this.map { it.mapToLocalTipReportTransaction() }

fun TipReportTransactionResponseDto.mapToLocalTipReportTransaction(): TipReportTransaction =
    with(this) {
        // Every field is copied under the same name, including amountTip, with no conversion.
        TipReportTransaction(
            idMerchant = idMerchant,
            id = id,
            reference = reference,
            numberCard = numberCard,
            brandCard = brandCard,
            transactionType = transactionType,
            amount = amount,
            typeCard = typeCard,
            status = status,
            amountTip = amountTip
        )
    }
