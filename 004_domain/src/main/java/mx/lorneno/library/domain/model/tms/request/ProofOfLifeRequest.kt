package mx.lorneno.library.domain.model.tms.request

/**
 * Proof-of-life report of a terminal: its serial, a code, a message and the response time.
 */
data class ProofOfLifeRequest(
    val serial: String,
    val code: String,
    val message: String,
    val responseTime: Int
)
