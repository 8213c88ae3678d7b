package mx.lorneno.library.domain.model.eglobal

/**
 * @param orderId OrderId of a transaction to be reversed.
 * @param capture Whether the reverse is for a capture.
 * @param reasonReverse Reason code of the reverse.
 * @param internalFolio Internal folio of the transaction, when it has one.
 */
data class ReverseRequest(
    val orderId: String,
    val capture: Boolean,
    var reasonReverse: Int? = null,
    val internalFolio: String? = null
)
