/*
 * Gson fills the card brand and type from the JSON keys brand and card_type.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class AdditionalCardDataDto(
    @SerializedName("brand")
    val brand: String,
    @SerializedName("card_type")
    val cardType: String
)
