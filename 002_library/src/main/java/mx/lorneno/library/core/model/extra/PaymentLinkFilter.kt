/*
 * Optional payment link filters: every field is nullable, and the status list may contain null
 * entries.
 */
package mx.lorneno.library.core.model.extra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentLinkFilter(
    val startDate: String?,
    val endDate: String?,
    val limit: String?,
    val offset: String?,
    val status: List<PaymentLinkStatusFilter?>?
) : Parcelable
