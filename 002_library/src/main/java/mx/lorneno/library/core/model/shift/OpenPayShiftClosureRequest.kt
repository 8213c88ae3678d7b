/*
 * Carries a shift closure's number, dates, duration, serial and type as an immutable Parcelable
 * value.
 */
package mx.lorneno.library.core.model.shift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class OpenPayShiftClosureRequest(
    val shift: Int,
    val startDate: String,
    val endDate: String,
    val durationTime: String,
    val serial: String,
    val type: String
) : Parcelable
