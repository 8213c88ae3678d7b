package mx.lorneno.library.domain.model.reservation

/**
 * Authorization returned for a hotel check-out.
 */
data class CheckOutAuthorization(
    val authorization: String,
    val rrn: String,
    val responseCode: String,
    val postDataCode: String,
    val operationDate: String,
    val messageSent: Boolean,
)
