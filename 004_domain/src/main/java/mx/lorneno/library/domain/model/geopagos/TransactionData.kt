/*
 * Groups confirmation, money and sale data with a time-zone string for one transaction.
 */
package mx.lorneno.library.domain.model.geopagos

data class TransactionData(
    val confirmation: Confirmation,
    val money: Money,
    val saleData: SaleData,
    val timeZone: String
)
