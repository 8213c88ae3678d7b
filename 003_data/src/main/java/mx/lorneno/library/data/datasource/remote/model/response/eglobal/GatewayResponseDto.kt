/*
 * Top-level gateway reply read by Gson; its EMV block, when present, is parsed into
 * EmvTerminalDataResponseDto.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

data class GatewayResponseDto(
    @SerializedName("code")
    var code: String = "05",
    @SerializedName("emv_terminal_data")
    var emvTerminalDataResponse: EmvTerminalDataResponseDto? = null
)
