/*
 * Request context nested under key context, holding only the device.
 */
package mx.lorneno.library.data.datasource.remote.model.request.geopagos

import com.google.gson.annotations.SerializedName

data class ContextDto(
    @SerializedName("device") val device: DeviceDto
)
