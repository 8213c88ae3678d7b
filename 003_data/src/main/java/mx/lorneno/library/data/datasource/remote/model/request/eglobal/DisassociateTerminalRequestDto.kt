/*
 * Gson request body that pairs a terminal serial, sent as serialNumber, with a merchant id.
 */
package mx.lorneno.library.data.datasource.remote.model.request.eglobal

import com.google.gson.annotations.SerializedName

data class DisassociateTerminalRequestDto(
    @SerializedName("serialNumber") val serial: String,
    @SerializedName("merchantId") val merchantId: String,
)
