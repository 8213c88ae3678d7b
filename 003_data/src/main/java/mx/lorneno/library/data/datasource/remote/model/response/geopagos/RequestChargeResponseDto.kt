/*
 * Unwraps the top-level data key of a charge response into ChargeData.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

internal data class RequestChargeResponseDto(
    @SerializedName("data")
    val charge: ChargeData
)
