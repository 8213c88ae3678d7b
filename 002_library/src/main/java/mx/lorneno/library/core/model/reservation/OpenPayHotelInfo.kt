/*
 * Hotel transaction record with amount, folio and creation date; subtype and status may be null.
 */
package mx.lorneno.library.core.model.reservation

data class OpenPayHotelInfo(
    val amount: Double,
    val internalFolio: String,
    val creationDate: String,
    val transactionSubType: OpenPayTransactionSubType?,
    val transactionStatus: OpenPayTransactionStatus?
)
