/*
 * Holds the data block of a refund-control reply: Gson maps its snake_case JSON keys onto two
 * Boolean flags and two Double balances.
 */
package mx.lorneno.library.data.datasource.remote.model.response.refundControl

import com.google.gson.annotations.SerializedName

data class RefundControlDataDto(
    @SerializedName("is_valid")
    val isValid: Boolean,
    @SerializedName("refund_control_enabled")
    val refundControlEnabled: Boolean,
    @SerializedName("current_balance")
    val currentBalance: Double,
    @SerializedName("available_balance")
    val availableBalance: Double
)
