/*
 * Gson model wrapping a single device record under the "data" key.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class DeviceConfigResponseDto(
    @SerializedName("data")
    val data: DeviceDataDto
)
