/*
 * Carries one serial number, which Gson writes under the JSON key serial_number.
 */
package mx.lorneno.library.data.datasource.remote.model.request.smart

import com.google.gson.annotations.SerializedName

data class UpdateTerminalRequestDto(
    @SerializedName(value = "serial_number")
    val serialNumber: String,
)
