/*
 * Holds a plan reply read by Gson: a status string and an optional list of integers.
 */
package mx.lorneno.library.data.datasource.remote.model.response.eglobal

import com.google.gson.annotations.SerializedName

data class PlanResponseDto(
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: List<Int>? = listOf()
)
