/*
 * Identifies the device in the request context by its serial string.
 */
package mx.lorneno.library.data.datasource.remote.model.request.geopagos

import com.google.gson.annotations.SerializedName

data class DeviceDto(
    @SerializedName("serial") val serial: String
)
