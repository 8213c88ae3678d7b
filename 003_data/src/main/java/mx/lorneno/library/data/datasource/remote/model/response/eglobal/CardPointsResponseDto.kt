/*
 * Reports a card's points: an optional amount plus remaining and used counts.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

/**
 * Only amount is nullable; remaining and used are Ints.
 */
data class CardPointsResponseDto(
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("remaining")
    val remaining: Int,
    @SerializedName("used")
    val used: Int,
)
