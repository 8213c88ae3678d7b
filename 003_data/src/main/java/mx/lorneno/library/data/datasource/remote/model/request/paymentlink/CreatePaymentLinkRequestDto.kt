/*
 * Describes the JSON body sent to create a payment link. Gson's SerializedName maps each Kotlin
 * property to its snake_case key. A CustomerRequestDto is nested under "customer", and an optional
 * PaymentPlanLinkRequestDto under "payment_plan".
 */
package mx.lorneno.library.data.datasource.remote.model.request.paymentlink

import com.google.gson.annotations.SerializedName
import mx.lorneno.library.data.datasource.remote.model.request.eglobal.PaymentPlanLinkRequestDto

/**
 * amount and iva are typed as String, so they are written as JSON strings rather than numbers.
 * redirectUrl, paymentPlan and serial are the only nullable fields.
 */
data class CreatePaymentLinkRequestDto(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("iva")
    val iva: String,
    @SerializedName("origin")
    val origin: String,
    @SerializedName("product_type")
    val productType: String,
    @SerializedName("redirect_url")
    val redirectUrl: String?,
    @SerializedName("expiration_date")
    val expirationDate: String,
    @SerializedName("send_email")
    val sendEmail: Boolean,
    @SerializedName("customer")
    val customer: CustomerRequestDto,
    @SerializedName("payment_plan")
    val paymentPlan: PaymentPlanLinkRequestDto?,
    @SerializedName("serial")
    val serial: String?
)
