/*
 * Holds tip totals and two transaction lists, completed and preauthorization, as one parcelable
 * value.
 */
package mx.lorneno.library.core.model.reports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Totals are stored as given and are not checked against the lists.
 */
@Parcelize
data class OpenPayTipReportData(
    val totalAmountTipPurchase: Double,
    val totalAmountTipPreauthorization: Double,
    val totalAmountTip: Double,
    val totalTipSize: Int,
    val transactionTipCompletedList: List<OpenPayTipReportTransaction>,
    val transactionTipPreauthorizationList: List<OpenPayTipReportTransaction>
) : Parcelable
