package mx.lorneno.library.domain.model.shift

/**
 * One closed shift of a day; dates and duration are kept as the server's strings.
 */
data class DayShiftListItem(
    val shiftNumber: Int,
    val startDate: String,
    val endDate: String,
    val durationTime: String,
    val type: String,
    val totalAmount: Double,
    val totalTransactions: Int,
)
