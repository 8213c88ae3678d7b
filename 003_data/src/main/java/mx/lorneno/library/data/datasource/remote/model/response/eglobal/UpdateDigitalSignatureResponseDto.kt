package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

/**
 * Answer to a signature update; any field may be missing.
 */
data class UpdateDigitalSignatureResponseDto(
    @SerializedName("id_transaction_terminal_data") val idTransactionTerminalData: String?,
    @SerializedName("id_transaction") val idTransaction: String?,
    @SerializedName("id_terminal") val idTerminal: String?,
    @SerializedName("version") val version: String?,
    @SerializedName("model") val model: String?,
    @SerializedName("hex_sign") val hexSign: String?
)
