/*
 * Carries one card transaction belonging to a shift, as parsed from remote JSON by Gson, which
 * maps each snake_case key onto its camelCase property.
 */
package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Amount is a Double and shift and idTransaction are Int; every other field is kept as text.
 */
data class ShiftResponseMapDto(
    @SerializedName("reference")    val reference: String,
    @SerializedName("number_card")  val numberCard: String,
    @SerializedName("brand_card")   val brandCard: String,
    @SerializedName("transaction_type") val transactionType: String,
    @SerializedName("amount")       val amount: Double,
    @SerializedName("type_card")    val typeCard: String,
    @SerializedName("currency")     val currency: String,
    @SerializedName("shift")        val shift: Int,
    @SerializedName("status")       val status: String,
    @SerializedName("id_transaction") val idTransaction: Int
)
