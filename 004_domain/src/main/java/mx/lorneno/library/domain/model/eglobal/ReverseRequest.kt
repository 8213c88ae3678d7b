package mx.lorneno.library.domain.model.eglobal

/**
 * @param orderId OrderId of a transaction to be reversed.
 * @param capture Whether the reverse is for a capture.
 * @param reasonReverse Reason code of the reverse.
 */
data class ReverseRequest(
    val orderId: String,
    val capture: Boolean,
    var reasonReverse: Int? = null
)
