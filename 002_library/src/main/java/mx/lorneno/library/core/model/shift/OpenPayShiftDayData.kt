/*
 * Holds one day's shift totals in pairs, each Int size field beside a Double amount of the same
 * kind, covering sales, annulments, refunds, preauthorizations, credit, debit and QR;
 * totalGeneralSalesAndAnnulment stands alone as an Int.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class OpenPayShiftDayData(
    val totalSaleSize: Int,
    val totalSale: Double,
    val totalSalesAnnulmentSize: Int,
    val totalSalesAnnulment: Double,
    val totalRefundSize: Int,
    val totalRefund: Double,
    val totalPreauthorizedSize: Int,
    val totalPreauthorized: Double,
    val totalAnnulmentPreSize: Int,
    val totalAnnulmentPre: Double,
    val totalPreSizeConfirmed: Int,
    val totalPreConfirmed: Double,
    val totalCreditSize: Int,
    val totalCredit: Double,
    val totalDebitSize: Int,
    val totalDebit: Double,
    val totalQrSize: Int,
    val totalQr: Double,
    val totalGeneralSalesAndAnnulment: Int,
) : Parcelable
