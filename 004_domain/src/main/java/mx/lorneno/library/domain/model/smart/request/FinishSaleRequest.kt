package mx.lorneno.library.domain.model.smart.request

/**
 * Host response sent to the terminal to close a card sale (C54).
 */
data class FinishSaleRequest(
    val hostStatus: String,
    val authCode: String,
    val respCode: String,
    val issuerAuthData: String,
    val e2: String,
    val enabledResultScreen: String
)
