/*
 * Device record read by Gson: a required attributes object plus a nullable integer "type" field.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class DeviceDataDto(
    @SerializedName("attributes")
    val attributes: DeviceAttributesDto,
    @SerializedName("type")
    val type: Int?
)
