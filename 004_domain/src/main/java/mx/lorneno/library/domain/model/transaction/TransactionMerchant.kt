/*
 * Merchant names attached to TransactionDetail.merchant; either name may be null.
 */
package mx.lorneno.library.domain.model.transaction

data class TransactionMerchant(
    val companyName: String?,
    val name: String?
)
