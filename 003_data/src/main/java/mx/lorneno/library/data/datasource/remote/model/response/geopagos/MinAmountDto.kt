/*
 * Holds three Double amounts read by Gson, one each for chip, contactless and swipe.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class MinAmountDto(
    @SerializedName("chip")
    val chip: Double,
    @SerializedName("contactless")
    val contactless: Double,
    @SerializedName("swipe")
    val swipe: Double
)
