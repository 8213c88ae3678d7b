/*
 * Gson maps the merchant_id, merchant_name and merchant_type keys of a JSON object onto these
 * three String properties.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class MerchantDto(
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("merchant_name")
    val merchantName: String,
    @SerializedName("merchant_type")
    val merchantType: String
)
