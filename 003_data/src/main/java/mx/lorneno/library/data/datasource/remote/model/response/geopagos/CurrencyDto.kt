/*
 * Currency codes and symbol that Gson reads from JSON, with the numeric code held as a String.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class CurrencyDto(
    @SerializedName("alphabetic_code")
    val alphabeticCode: String,
    @SerializedName("numeric_code")
    val numericCode: String,
    @SerializedName("symbol")
    val symbol: String
)
