/*
 * Card details nested in a charge request, carrying just the bin.
 */
package mx.lorneno.library.data.datasource.remote.model.request.geopagos

import com.google.gson.annotations.SerializedName

data class CardDataDto(
    @SerializedName("bin") val bin: String
)
