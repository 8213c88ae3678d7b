/*
 * Parcelable payment-link update data; id is fixed, while status (null by default), expiration
 * date and email flag stay mutable.
 */
package mx.lorneno.library.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenPayUpdatePaymentLink(
    val id: String,
    var status: OpenPayPaymentLinkStatus? = null,
    var expirationDate: String,
    var sendEmail: Boolean
) : Parcelable {}
