/*
 * Immutable check-in record; every field is required and non-null.
 */
package mx.lorneno.library.core.model.transaction

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parceling for all six constructor fields.
 */
@Parcelize
data class OpenpayCheckIn(
    val amount: Double,
    val transactionSubtype: String,
    val internalFolio: String,
    val status: String,
    val startDate: String,
    val endDate: String
) : Parcelable
