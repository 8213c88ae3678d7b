/*
 * Carries one merchant parameter change as four strings: merchant, category, parameter name and
 * its new value.
 */
package mx.lorneno.library.data.datasource.remote.model.response.profile

import com.google.gson.annotations.SerializedName

data class UpdateParameterDto(
    @SerializedName("merchantId")
    val merchantId: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("merchantParam")
    val merchantParam: String,
    @SerializedName("valueParam")
    val valueParam: String
)
