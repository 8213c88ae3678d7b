package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * Debit card summary.
 */
data class ShiftClosureDebitCardDto(
    @SerializedName("total_operations")
    val totalOperations: Int,
    @SerializedName("amount")
    val amount: Double?
)
