/*
 * Holds a refund's confirmation and money; cancelData and refundData may be null.
 */
package mx.lorneno.library.domain.model.geopagos

data class RefundTransactionData(
    val confirmation: RefundConfirmation,
    val money: Money,
    val cancelData: RefundTypeData?,
    val refundData: RefundTypeData?,
    val timeZone: String,
)
