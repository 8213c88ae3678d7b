package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Sales summary.
 */
data class ShiftClosureSalesDto(
    @SerializedName("total_operations")
    val totalOperations: Int,
    @SerializedName("amount")
    val amount: Double?
)
