/*
 * Confirmation details that Gson reads from JSON: card data, establishment and merchant as nested
 * objects, taxes as a Double, and the reference, terminal and ticket identifiers as Strings.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class ConfirmationDto(
    @SerializedName("additional_card_data")
    val additionalCardData: AdditionalCardDataDto,
    @SerializedName("establishment")
    val establishment: EstablishmentDto,
    @SerializedName("merchant")
    val merchant: MerchantDto,
    @SerializedName("ref_number")
    val refNumber: String,
    @SerializedName("taxes")
    val taxes: Double,
    @SerializedName("terminal_id")
    val terminalId: String,
    @SerializedName("ticket_number")
    val ticketNumber: String
)
