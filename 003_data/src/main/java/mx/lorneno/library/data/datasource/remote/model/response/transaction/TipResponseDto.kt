/*
 * Holds a tip as an optional amount or percentage; tipType defaults to "PRE" when constructed
 * directly.
 */
package mx.lorneno.library.data.datasource.remote.model.response.transaction

import com.google.gson.annotations.SerializedName

data class TipResponseDto(
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("percentage") val percentage: Double? = null,
    @SerializedName("tip_type") val tipType: String = "PRE"
)
