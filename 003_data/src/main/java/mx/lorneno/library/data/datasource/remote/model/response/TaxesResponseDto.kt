/*
 * Holds a numeric amount and its description, which Gson reads from matching JSON keys.
 */
package mx.lorneno.library.data.datasource.remote.model.response

import com.google.gson.annotations.SerializedName

data class TaxesResponseDto(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("description")
    val description: String
)
