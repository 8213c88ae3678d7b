package mx.lorneno.library.domain.model.reservation

/**
 * One entry of a terminal's reservation (check-in) history.
 */
data class Reservation(
    val id: String,
    val transactionId: String,
    val amount: Double,
    val date: String,
    val roomFolio: String,
    val cardLast4: String,
    val cardBrand: String,
    val paymentMethod: String,
    val transactionSubtype: String,
    val orderId: String,
)
