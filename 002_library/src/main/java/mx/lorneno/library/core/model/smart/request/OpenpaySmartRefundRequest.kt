/*
 * Pairs a smart card with the transaction to refund, and both fields are required.
 */
package mx.lorneno.library.core.model.smart.request

import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.smart.response.OpenpaySmartCard

data class OpenpaySmartRefundRequest(
    val smartCard: OpenpaySmartCard,
    val transaction: OpenPayTransaction
)
