/*
 * Describes the body for updating a payment link, which carries only a new expiration date and the
 * send_email flag.
 */
package mx.lorneno.library.data.datasource.remote.model.request.paymentlink

import com.google.gson.annotations.SerializedName

/**
 * expirationDate is a plain String, so this class does not check its format.
 */
data class UpdatePaymentLinkRequestDto(
    @SerializedName("expiration_date")
    val expirationDate: String,
    @SerializedName("send_email")
    val sendEmail: Boolean
)
