/*
 * Gson unwraps a charge's JSON attributes object into this module-internal holder.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

internal data class ChargeData(
    @SerializedName("attributes")
    val attributes: ChargeAttributesDto
)
