/*
 * Pairs a payment count with an interest type, parcelable via Parcelize.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayPaymentPlan(
    val payments: Int,
    val paymentsType: OpenPayPaymentType
) : Parcelable
