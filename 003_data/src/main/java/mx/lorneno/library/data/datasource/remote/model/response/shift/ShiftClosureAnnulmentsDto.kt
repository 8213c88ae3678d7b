package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Annulments summary.
 */
data class ShiftClosureAnnulmentsDto(
    @SerializedName("total_operations")
    val totalOperations: Int,
    @SerializedName("amount")
    val amount: Double?
)
