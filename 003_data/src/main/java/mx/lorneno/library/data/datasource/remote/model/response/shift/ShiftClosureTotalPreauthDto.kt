package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Total pre-auth summary.
 */
data class ShiftClosureTotalPreauthDto(
    @SerializedName("total_operations")
    val totalOperations: Int,
    @SerializedName("amount")
    val amount: Double?
)
