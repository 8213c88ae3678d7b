/*
 * Holds the EMV terminal data part of a gateway reply, read by Gson from JSON; each field is a
 * nullable string, so a missing key gives null.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

data class EmvTerminalDataResponseDto(
    @SerializedName("affiliationNumber")
    val affiliationNumber: String?,
    @SerializedName("issuerAuthData")
    val issuerAuthData: String?,
    @SerializedName("issuerScript71")
    val issuerScript71: String?,
    @SerializedName("issuerScript72")
    val issuerScript72: String?,
    @SerializedName("requiresNewKey")
    val requiresNewKey: String?,
)
