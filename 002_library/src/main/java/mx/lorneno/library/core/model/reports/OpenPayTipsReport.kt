/*
 * Wraps tip report data with response status, timestamp and trace id, all parcelable.
 */
package mx.lorneno.library.core.model.reports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayTipsReport(
    val data: OpenPayTipReportData,
    val status: String,
    val timestamp: String,
    val traceId: String
) : Parcelable
