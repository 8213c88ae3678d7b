/*
 * Device settings from JSON, where Gson builds the dni_required, qps and reader_config objects
 * into their nested types.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

data class DeviceAttributesDto(
    @SerializedName("dni_required")
    val dniRequired: DniRequiredDto,
    @SerializedName("qps")
    val qps: QpsDto,
    @SerializedName("reader_config")
    val readerConfig: ReaderConfigDto
)
