/*
 * Holds one report's figures as an immutable value: Double amount and Int count pairs per
 * category, a currency string, and two lists of report transactions, made Parcelable so it can
 * travel inside an Android Bundle or Intent.
 */
package mx.lorneno.library.core.model.reports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and reading code from the primary constructor, so every
 * property, including both transaction lists, must be of a type it can parcel.
 */
@Parcelize
data class OpenPayReportData(
    val totalCredit: Double,
    val totalCreditSize: Int,
    val totalDebit: Double,
    val totalDebitSize: Int,
    val totalGeneral: Double,
    val totalGeneralSize: Int,
    val totalPre: Double,
    val totalPreSize: Int,
    val totalPreComplete: Double,
    val totalPreCompleteSize: Int,
    val totalRefund: Double,
    val totalRefundSize: Int,
    val totalSale: Double,
    val totalSaleSize: Int,
    val currency: String,
    val transactionCompletedResponse: List<OpenPayReportTransaction>,
    val transactionPreauthorizedResponse: List<OpenPayReportTransaction>,
    val totalAmex: Double,
    val totalAmexSize: Int,
    val totalAmountTipTrCom: Double,
    val totalAmountTipTrComSize: Int,
    val totalDiners: Double,
    val totalDinersSize: Int,
    val totalMasterCard: Double,
    val totalMasterCardSize: Int,
    val totalVisa: Double,
    val totalVisaSize: Int,
    val totalQrSize: Int,
    val totalQr: Double,
    val totalCarnet: Double,
    val totalCarnetSize: Int
) : Parcelable
