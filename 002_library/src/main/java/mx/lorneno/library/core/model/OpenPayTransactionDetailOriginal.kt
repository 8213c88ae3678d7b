/*
 * Holds one transaction's fields as an immutable value that can be passed through an Android
 * Parcel.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, so any new property is
 * carried automatically.
 */
@Parcelize
data class OpenPayTransactionDetailOriginal(
    val id: String,
    val authorization: String,
    val amount: Double,
    val currency: String,
    val status: String,
    val conciliated: Boolean,
    val operationDate: String,
    val orderId: String
) : Parcelable
