/*
 * Defines payment link operations as suspending calls that each return a Result: create, list with
 * a filter, change status, update, check by id, refund, and query refund control for a terminal
 * serial and an amount. A refund is addressed by transaction id, not by payment link id.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.link.CreatePaymentLink
import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.PaymentLinkFilter
import mx.lorneno.library.domain.model.link.PaymentLinkStatus
import mx.lorneno.library.domain.model.link.UpdatePaymentLink
import mx.lorneno.library.domain.model.refund.RefundControl
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.util.Result

interface PaymentLinkRepository {
    suspend fun createPaymentLink(createPaymentLink: CreatePaymentLink): Result<PaymentLink>
    suspend fun getAllPaymentLinks(paymentLinkFilter: PaymentLinkFilter): Result<List<PaymentLink>>
    /**
     * Changes only the status by link id; updatePaymentLink instead sends the id, expiration date,
     * optional status and email flag together.
     */
    suspend fun updatePaymentLinkStatus(paymentLinkId: String,status: PaymentLinkStatus): Result<PaymentLink>
    suspend fun updatePaymentLink(updatePaymentLink: UpdatePaymentLink): Result<PaymentLink>
    suspend fun checkPaymentLink(paymentLinkId: String): Result<PaymentLink>
    suspend fun refundPaymentLink(transactionId: String): Result<Transaction>
    suspend fun refundControl(serialNumber: String, amount: Double): Result<RefundControl>
}
