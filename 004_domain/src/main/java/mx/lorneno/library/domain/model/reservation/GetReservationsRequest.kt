package mx.lorneno.library.domain.model.reservation

/**
 * Query for a terminal's reservations; the filters and paging values are optional.
 */
data class GetReservationsRequest(
    val terminalSerial: String,
    val date: String?,
    val roomFolio: String?,
    val limit: Int?,
    val offset: Int?,
)
