/*
 * Parcelable current-shift details reply; @Parcelize requires its status and data types to be
 * parcelable as well.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayCurrentShiftDetails(
    val traceId: String,
    val timestamp: String,
    val status: OpenPayCurrentShiftDetailsStatus,
    val data: OpenPayCurrentShiftDetailsData
) : Parcelable
