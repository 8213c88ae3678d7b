/*
 * Carries one amount-and-exchange record that Gson maps from snake_case JSON keys into camelCase
 * properties. Every field is nullable, so callers must handle absent values.
 */
package mx.lorneno.library.data.datasource.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * selected is a nullable Boolean, so it can be true, false or absent.
 */
data class DccDTO(

    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("mark_up")
    val markUp: Double?,
    @SerializedName("exchange")
    val exchange: Double?,
    @SerializedName("exchange_date")
    val exchangeDate: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("bureau")
    val bureau: String?,
    @SerializedName("exchange_central_bank")
    val exchangeCentralBank: Double?,
    @SerializedName("percentage_over_central_bank")
    val percentageOverCentralBank: Double?,
    @SerializedName("selected")
    val selected: Boolean?,
)
