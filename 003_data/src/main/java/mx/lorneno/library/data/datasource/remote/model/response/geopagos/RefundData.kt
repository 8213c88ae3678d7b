/*
 * A typed refund payload whose attributes object Gson parses into RefundAttributesDto.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

internal data class RefundData(
    @SerializedName("type")
    val type : String,
    @SerializedName("attributes")
    val attributes: RefundAttributesDto,
)
