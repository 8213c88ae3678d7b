/*
 * Holds one card transaction recorded within a numbered shift; @Parcelize generates the Parcel
 * write and read, so the object can pass between Android components.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayTransactionShiftData(
    val reference: String,
    val numberCard: String,
    val brandCard: String,
    val transactionType: String,
    val amount: Double,
    val typeCard: String,
    val currency: String,
    val shift: Int,
    val status: String,
    val idTransaction: Int
) : Parcelable
