/*
 * Gson reads a single parent_ref_number string from either a cancel data object or a refund data
 * object.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

internal data class RefundDataDto(
    @SerializedName("parent_ref_number")
    val parentRefNumber: String
)
