/*
 * Pairs a parameter name with its value; unlike UpdateParameterDto it has no merchant or category.
 */
package mx.lorneno.library.data.datasource.remote.model.response.profile

import com.google.gson.annotations.SerializedName

data class UpdateParameterRequestDto(
    @SerializedName("merchantParam")
    val merchantParam: String,
    @SerializedName("valueParam")
    val valueParam: String
)
