package mx.lorneno.library.domain.model.transaction

/**
 * Dynamic currency conversion applied to a transaction; every field may be missing.
 */
data class Dcc(
    val amount: Double?,
    val markUp: Double?,
    val exchange: Double?,
    val exchangeDate: String?,
    val currency: String?,
    val bureau: String?,
    val exchangeCentralBank: Double?,
    val percentageOverCentralBank: Double?,
    val selected: Boolean?
)
