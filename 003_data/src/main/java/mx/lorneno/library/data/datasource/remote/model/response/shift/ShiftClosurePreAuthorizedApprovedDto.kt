package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Pre-authorized approved summary.
 */
data class ShiftClosurePreAuthorizedApprovedDto(
    @SerializedName("total_operations")
    val totalOperations: Int,
    @SerializedName("amount")
    val amount: Double?
)
