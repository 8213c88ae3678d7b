/*
 * Bundles a shift report result into a Parcelable: trace id, timestamp, success-or-failure status
 * and report data.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayShiftReport(
    val traceId: String,
    val timestamp: String,
    val status: OpenPayShiftReportStatus,
    val data: OpenPayShiftReportData
) : Parcelable
