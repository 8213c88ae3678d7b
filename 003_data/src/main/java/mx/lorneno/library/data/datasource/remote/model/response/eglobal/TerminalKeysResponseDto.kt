package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

/**
 * Keys returned for the terminal; the mapper defaults every field except originalCheckValue.
 */
data class TerminalKeysResponseDto(
    @SerializedName("new_key") val newKey: String?,
    @SerializedName("ksn") val ksn: String?,
    @SerializedName("crc32") val crc32: String?,
    @SerializedName("original_check_value") val originalCheckValue: String,
    @SerializedName("check_value") val checkValue: String?
)
