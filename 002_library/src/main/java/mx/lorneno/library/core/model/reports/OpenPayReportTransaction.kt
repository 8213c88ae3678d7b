/*
 * Describes one card transaction in a report and is Parcelable; status and typeCard are nullable,
 * so a transaction can carry no value for either.
 */
package mx.lorneno.library.core.model.reports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayReportTransaction(
    val amount: Double,
    val brandCard: String,
    val id: String,
    val idMerchant: Int,
    val numberCard: String,
    val reference: String,
    val status: OpenPayReportTransactionStatus?,
    val transactionType: String,
    val typeCard: OpenPayReportTransactionTypeCard?,
    val currency: String
) : Parcelable
