/*
 * Wraps RefundTransactionData as the attributes layer inside RefundData.
 */
package mx.lorneno.library.domain.model.geopagos

data class RefundAttributes(val transactionData: RefundTransactionData)
