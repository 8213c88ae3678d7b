/*
 * Gson maps the snake_case keys of a refund confirmation JSON object onto these properties,
 * parsing the card, establishment and merchant blocks as nested DTOs.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

internal data class RefundConfirmationDto(
    @SerializedName("additional_card_data")
    val additionalCardData: AdditionalCardDataDto,
    @SerializedName("establishment")
    val establishment: EstablishmentDto,
    @SerializedName("merchant")
    val merchant: MerchantDto,
    @SerializedName("ref_number")
    val refNumber: String,
    @SerializedName("terminal_id")
    val terminalId: String,
    @SerializedName("ticket_number")
    val ticketNumber: String
)
