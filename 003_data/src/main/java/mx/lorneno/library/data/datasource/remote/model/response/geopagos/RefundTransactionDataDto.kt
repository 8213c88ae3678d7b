/*
 * Gson builds this refund transaction body from its confirmation, money and time_zone keys.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

/**
 * cancel_data and refund_data share one DTO type and are nullable, so a response may leave out
 * either key.
 */
internal data class RefundTransactionDataDto(
    @SerializedName("confirmation")
    val confirmation: RefundConfirmationDto,
    @SerializedName("money")
    val money: MoneyDto,
    @SerializedName("cancel_data")
    val cancelData: RefundDataDto?,
    @SerializedName("refund_data")
    val refundData: RefundDataDto?,
    @SerializedName("time_zone")
    val timeZone: String
)
