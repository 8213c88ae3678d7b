package mx.lorneno.library.domain.model.refund

/**
 * Whether a refund of the asked amount fits the terminal's refund balance.
 */
data class RefundControl(
    val traceId: String,
    val status: String,
    val isValid: Boolean,
    val refundControlEnabled: Boolean,
    val currentBalance: Double,
    val availableBalance: Double,
    val timestamp: String
)
