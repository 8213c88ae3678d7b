/*
 * Holds one hotel charge record parsed from JSON by Gson, with each key mapped through
 * @SerializedName.
 */
package mx.lorneno.library.data.datasource.remote.model.response.transaction

import com.google.gson.annotations.SerializedName

/**
 * The start and end dates stay raw strings and are null when their keys are absent.
 */
data class CheckInDto(
    @SerializedName("amount") val amount: Double,
    @SerializedName("transaction_subtype") val transactionSubtype: String,
    @SerializedName("internal_folio") val internalFolio: String,
    @SerializedName("status") val status: String,
    @SerializedName("fecha_inicio") val startDate: String? = null,
    @SerializedName("fecha_fin") val endDate: String? = null,
)
