/*
 * Wraps one report payload with its status, timestamp and trace id strings, and is Parcelable so
 * it can travel in Android bundles.
 */
package mx.lorneno.library.core.model.reports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayReport(
    val data: OpenPayReportData,
    val status: String,
    val timestamp: String,
    val traceId: String
) : Parcelable
