/*
 * Holds a fee quote read by Gson from JSON: amount, currency and tax are required, and two extra
 * charges are optional.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

data class FeeResponseDto(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("tax")
    val tax: Double,
    @SerializedName("base_commission")
    val baseComission: Double? = null,
    @SerializedName("surcharge")
    val surcharge: Double? = null
)
