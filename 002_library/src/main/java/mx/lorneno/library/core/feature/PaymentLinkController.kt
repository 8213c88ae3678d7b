/*
 * Declares the public payment link contract: creating links, listing them by filter, updating,
 * expiring, cancelling and checking them, refunding a link transaction, and two lookups for
 * payment plans and refund control. Every operation is a suspend function returning an
 * OpenPayResult, so callers run it inside a coroutine and branch on Success or Failure rather than
 * catching exceptions. Existing links are addressed by a paymentLinkId string. In contrast,
 * refundPaymentLink takes a transactionId and returns an OpenPayTransaction rather than a link.
 * The amount parameters are Doubles, so the contract itself sets no currency or decimal-precision
 * rule. Nothing in the interface enforces an order of calls, so a precondition such as a link
 * existing before it is expired is not checked here.
 */
package mx.lorneno.library.core.feature

import androidx.annotation.Keep
import mx.lorneno.library.core.model.OpenPayCreatePaymentLink
import mx.lorneno.library.core.model.OpenPayPaymentLink
import mx.lorneno.library.core.model.OpenPayPaymentLinkFilter
import mx.lorneno.library.core.model.OpenPayRefundControl
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.OpenPayUpdatePaymentLink

@Keep
interface PaymentLinkController {

    /**
     * Creates a payment link.
     *
     * @param createPaymentLink The [OpenPayCreatePaymentLink] object containing payment link details.
     * @return [OpenPayResult.Success] containing [OpenPayPaymentLink] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun createPayLink(createPaymentLink: OpenPayCreatePaymentLink): OpenPayResult<OpenPayPaymentLink>

    /**
     * Retrieves all payment links based on the provided filter.
     *
     * @param openPayPaymentLinkFilter The [OpenPayPaymentLinkFilter] object to filter the payment links.
     * @return [OpenPayResult.Success] containing a list of [OpenPayPaymentLink] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun getAllPaymentLinks(openPayPaymentLinkFilter: OpenPayPaymentLinkFilter): OpenPayResult<List<OpenPayPaymentLink>>

    /**
     * Expires a payment link.
     *
     * @param paymentLinkId The ID of the payment link to be expired.
     * @return [OpenPayResult.Success] containing [OpenPayPaymentLink] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun expirePaymentLink(paymentLinkId: String): OpenPayResult<OpenPayPaymentLink>

    /**
     * Cancels a payment link.
     *
     * @param paymentLinkId The ID of the payment link to be canceled.
     * @return [OpenPayResult.Success] containing [OpenPayPaymentLink] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun cancelPaymentLink(paymentLinkId: String): OpenPayResult<OpenPayPaymentLink>

    /**
     * Updates a payment link.
     *
     * @param updatePaymentLink The [OpenPayUpdatePaymentLink] object containing updated payment link details.
     * @return [OpenPayResult.Success] containing [OpenPayPaymentLink] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun updatePaymentLink(updatePaymentLink: OpenPayUpdatePaymentLink): OpenPayResult<OpenPayPaymentLink>

    /**
     * Checks the status of a payment link.
     *
     * @param paymentLinkId The ID of the payment link to be checked.
     * @return [OpenPayResult.Success] containing [OpenPayPaymentLink] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun checkPaymentLink(paymentLinkId: String): OpenPayResult<OpenPayPaymentLink>

    /**
     * Refunds a payment link transaction.
     *
     * @param transactionId The ID of the transaction to be refunded.
     * @return [OpenPayResult.Success] containing [OpenPayTransaction] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun refundPaymentLink(transactionId: String): OpenPayResult<OpenPayTransaction>

    /**
     * Retrieves the payment plans for a given amount.
     *
     * @param amount The amount for which payment plans are requested.
     * @return [OpenPayResult.Success] containing a list of [Int] representing payment plans if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun getPaymentPlans(amount: Double): OpenPayResult<List<Int>>

    /**
     * Requests refund control information for a serial number and amount.
     *
     * @param serialNumber The serial number.
     * @param amount The amount.
     * @return [OpenPayResult.Success] containing [OpenPayRefundControl] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun refundControl(serialNumber: String, amount: Double): OpenPayResult<OpenPayRefundControl>
}
