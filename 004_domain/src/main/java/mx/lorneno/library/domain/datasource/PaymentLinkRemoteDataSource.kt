/*
 * Declares suspending remote calls to create, list, update, check and refund payment links, each
 * returning a domain Result. After creation a link is addressed by its String id, and a refund
 * returns the same Transaction type used by card refunds.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.link.CreatePaymentLink
import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.PaymentLinkFilter
import mx.lorneno.library.domain.model.link.PaymentLinkStatus
import mx.lorneno.library.domain.model.link.UpdatePaymentLink
import mx.lorneno.library.domain.model.refund.RefundControl
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.util.Result

interface PaymentLinkRemoteDataSource {
    suspend fun createPaymentLink(createPaymentLink: CreatePaymentLink): Result<PaymentLink>
    suspend fun getAllPaymentLinks(paymentLinkFilter: PaymentLinkFilter): Result<List<PaymentLink>>
    suspend fun updatePaymentLinkStatus(
        paymentLinkId: String,
        status: PaymentLinkStatus
    ): Result<PaymentLink>

    suspend fun updatePaymentLink(updatePaymentLink: UpdatePaymentLink): Result<PaymentLink>
    suspend fun checkPaymentLink(paymentLinkId: String): Result<PaymentLink>
    suspend fun refundPaymentLink(transactionId: String): Result<Transaction>
    /**
     * Unlike the other calls, takes a terminal serial number and an amount rather than a link id,
     * and returns a RefundControl.
     */
    suspend fun refundControl(serialNumber: String, amount: Double): Result<RefundControl>
}
