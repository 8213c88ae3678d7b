/*
 * Pairs a Double amount with a nested CurrencyDto, both read by Gson.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class MoneyDto(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("currency")
    val currency: CurrencyDto
)
