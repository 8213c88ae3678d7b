/*
 * Optional criteria for listing payment links; every field defaults to null.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation for passing filters in Bundles.
 */
@Parcelize
data class OpenPayPaymentLinkFilter(
    val startDate: String? = null,
    val endDate: String? = null,
    val nameOrLastName: String? = null,
    val limit: Int? = null,
    val offset: Int? = null,
    val status: List<OpenPayPaymentLinkStatus>? = null,
    val serial: String? = null
) : Parcelable
