/*
 * Query passed to getAllTransactions, with every field nullable. operationGte and operationLte are
 * lower and upper bounds given as strings, limit and offset page the results, and status and
 * productTypes accept several values.
 */
package mx.lorneno.library.domain.model.transaction

data class TransactionFilter(
    val operationGte: String?,
    val operationLte: String?,
    val limit: Int?,
    val offset: Int?,
    val transactionId: String?,
    val paymentMethod: PaymentMethod?,
    val status: List<StatusFilter?>?,
    val voucherType: VoucherType?,
    val serial: String?,
    val productTypes: List<ProductType>?,
    val cardType: CardType?,
    val cardBrand: CardBrand?,
    val amount: Double?,
    val orderId: String?,
    val reference: String?,
    val client: String?
)
