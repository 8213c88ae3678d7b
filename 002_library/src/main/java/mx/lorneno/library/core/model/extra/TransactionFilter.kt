/*
 * Holds optional transaction query criteria; every field is nullable, so any criterion can be left
 * unset.
 */
package mx.lorneno.library.core.model.extra

import java.util.ArrayList

data class TransactionFilter(
    val transactionId: String?,
    val paymentMethod: PaymentMethod?,
    val status: ArrayList<StatusFilter>?,
    val limit: Int?,
    val offset: Int?,
    val operationGte: String?,
    val operationLte: String?,
)
