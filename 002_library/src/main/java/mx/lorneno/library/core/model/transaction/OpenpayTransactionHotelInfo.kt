/*
 * Groups hotel records: a required check-in, plus an optional checkout and a reauthorization list,
 * both defaulting to null.
 */
package mx.lorneno.library.core.model.transaction

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenpayTransactionHotelInfo (
    val checkIn: OpenpayCheckIn,
    val checkout: OpenpayCheckIn? = null,
    val reauthorization: List<OpenpayCheckIn>? = null
) : Parcelable
