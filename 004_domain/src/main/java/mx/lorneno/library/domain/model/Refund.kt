/*
 * Holds one refund record as immutable data, with equality and copy generated from all of these
 * fields.
 */
package mx.lorneno.library.domain.model

import mx.lorneno.library.domain.model.eglobal.Fee

data class Refund(
    val id: String,
    val operationDate: String,
    val authorization: String,
    val amount: Double,
    val operationType: String?,
    val method: String?,
    val transactionType: String?,
    val status: String,
    val conciliated: Boolean,
    val customerId: String,
    val currency: String,
    val creationDate: String?,
    val description: String?,
    val fee: Fee?
)
