/*
 * Bundles one shift-day result into a Parcelable: trace id, timestamp, success-or-failure status
 * and day data.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftDayDetails(
    val traceId: String,
    val timestamp: String,
    val status: OpenPayShiftDayStatus,
    val data: OpenPayShiftDayData
) : Parcelable
