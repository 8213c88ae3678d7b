/*
 * Current-shift reply whose payload is a plain Int; @Parcelize generates its Parcelable code for
 * Bundle or Intent transport.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayCurrentShift(
    val traceId: String,
    val timestamp: String,
    val status: OpenPayCurrentShiftStatus,
    val data: Int
) : Parcelable
