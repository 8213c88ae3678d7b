/*
 * Outermost refund wrapper; reach details through attributes.transactionData.
 */
package mx.lorneno.library.domain.model.geopagos

data class RefundData(val attributes: RefundAttributes)
