package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Paging counts as the server sends them.
 */
data class ClosedShiftsPageDto(
    @SerializedName("number")
    val number: Int,
    @SerializedName("size")
    val size: Int,
    @SerializedName("total_elements")
    val totalElements: Int,
    @SerializedName("total_pages")
    val totalPages: Int
)
