/*
 * Describes one tip report transaction: card, type, status, sale amount and its separate tip
 * amount.
 */
package mx.lorneno.library.core.model.reports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parceling code from these constructor fields.
 */
@Parcelize
data class OpenPayTipReportTransaction(
    val idMerchant: Int,
    val id: String,
    val reference: String,
    val numberCard: String,
    val brandCard: String,
    val transactionType: String,
    val amount: Double,
    val typeCard: String,
    val status: String,
    val amountTip: Double
): Parcelable
