/*
 * Groups installment data, an order id and transaction data for one payment.
 */
package mx.lorneno.library.domain.model.geopagos

data class PaymentAttributes(
    val installmentsData: InstallmentsData,
    val orderId: String,
    val transactionData: TransactionData
)
