/*
 * Payment method of a charge, nesting the card data under key card_data.
 */
package mx.lorneno.library.data.datasource.remote.model.request.geopagos

import com.google.gson.annotations.SerializedName

data class PaymentMethodDto(
    @SerializedName("card_data") val cardData: CardDataDto
)
