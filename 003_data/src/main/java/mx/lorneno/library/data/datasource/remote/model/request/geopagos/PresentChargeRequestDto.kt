/*
 * Top-level Gson body of a charge: billing amounts and taxes, device context, card payment method
 * and a free-form external_data string.
 */
package mx.lorneno.library.data.datasource.remote.model.request.geopagos

import com.google.gson.annotations.SerializedName

data class PresentChargeRequestDto(
    @SerializedName("billing_info") val billingInfo: BillingInfoDto,
    @SerializedName("context") val context: ContextDto,
    @SerializedName("external_data") val externalData: String,
    @SerializedName("payment_method") val paymentMethod: PaymentMethodDto
)
