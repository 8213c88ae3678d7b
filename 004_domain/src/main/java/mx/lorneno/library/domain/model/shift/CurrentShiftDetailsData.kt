package mx.lorneno.library.domain.model.shift

/**
 * Amount and transaction count of the current shift; dates, duration, currency and type may be
 * missing.
 */
data class CurrentShiftDetailsData(
    val amount: Double,
    val numTransactions: Int,
    val startDate: String?,
    val endDate: String?,
    val duration: String?,
    val currency: String?,
    val type: String?,
)
