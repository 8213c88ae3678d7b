package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.PaymentLinkRemoteDataSource
import mx.lorneno.library.domain.model.link.CreatePaymentLink
import mx.lorneno.library.domain.model.link.PaymentLink
import mx.lorneno.library.domain.model.link.PaymentLinkFilter
import mx.lorneno.library.domain.model.link.PaymentLinkStatus
import mx.lorneno.library.domain.model.link.UpdatePaymentLink
import mx.lorneno.library.domain.model.refund.RefundControl
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.repository.PaymentLinkRepository
import mx.lorneno.library.domain.util.Result

/**
 * Implementation of the PaymentLinkRepository interface.
 * This class delegates operations to a PaymentLinkRemoteDataSource.
 *
 * @param paymentLinkDataSource The data source responsible for payment link-related remote operations.
 */
class PaymentLinkRepositoryImpl(
    private val paymentLinkDataSource: PaymentLinkRemoteDataSource
) : PaymentLinkRepository {

    /**
     * Creates a payment link using the provided payload.
     *
     * @param createPaymentLink Object containing information for the payment link
     * @return Result object containing PaymentLink response if successful, or an error information
     */
    override suspend fun createPaymentLink(createPaymentLink: CreatePaymentLink): Result<PaymentLink> {
        // The payload reaches the data source unchanged. This layer adds no validation, so a
        // rejected field comes back only as the data source's error Result.
        return paymentLinkDataSource.createPaymentLink(createPaymentLink)
    }

    /**
     * Gets all payment links based on the provided filter criteria.
     *
     * @param paymentLinkFilter Object containing the filter criteria for retrieving payment links
     * @return Result object containing a list of PaymentLink if successful, or an error information
     */
    override suspend fun getAllPaymentLinks(paymentLinkFilter: PaymentLinkFilter): Result<List<PaymentLink>> {
        // The filter is not inspected here. Whatever list the data source returns, including an
        // empty one, is handed back as is.
        return paymentLinkDataSource.getAllPaymentLinks(paymentLinkFilter)
    }

    /**
     * Retrieves refund control information for a specific serial number and amount.
     *
     * @param serialNumber The serial number of the terminal.
     * @param amount The transaction amount.
     * @return Result object containing RefundControl if successful, or an error information.
     */
    override suspend fun refundControl(serialNumber: String, amount: Double): Result<RefundControl> {
        // The amount stays a Double and is neither rounded nor range-checked here. A value such as
        // 150.75 reaches the data source exactly as the caller computed it.
        return paymentLinkDataSource.refundControl(serialNumber, amount)
    }

    /**
     * Updates payment link status
     *
     * @param paymentLinkId Payment link identifier
     * @param status New payment link status
     * @return Result object containing PaymentLink if successful, or an error information
     */
    override suspend fun updatePaymentLinkStatus(
        paymentLinkId: String,
        status: PaymentLinkStatus
    ): Result<PaymentLink> {
        // The ID and the new status are forwarded as given. No status transition rule is checked
        // in this class.
        return paymentLinkDataSource.updatePaymentLinkStatus(paymentLinkId, status)
    }

    /**
     * Updates payment link information.
     *
     * @param updatePaymentLink Object containing the information to update the payment link
     * @return Result object containing PaymentLink if successful, or an error information
     */
    override suspend fun updatePaymentLink(updatePaymentLink: UpdatePaymentLink): Result<PaymentLink> {
        return paymentLinkDataSource.updatePaymentLink(updatePaymentLink)
    }

    /**
     * Checks the status of a payment link by its ID.
     *
     * @param paymentLinkId The unique identifier of the payment link to check
     * @return Result object containing PaymentLink if successful, or an error information
     */
    override suspend fun checkPaymentLink(paymentLinkId: String): Result<PaymentLink> {
        // The ID is not checked for emptiness here. An empty or unknown ID is resolved only by the
        // data source's Result.
        return paymentLinkDataSource.checkPaymentLink(paymentLinkId)
    }

    /**
     * Refunds a payment link by its transaction ID.
     *
     * @param transactionId The unique identifier of the transaction to refund
     * @return Result object containing Transaction if successful, or an error information
     */
    override suspend fun refundPaymentLink(transactionId: String): Result<Transaction> {
        // This takes a transaction ID, not the payment link ID used by the other methods in this
        // class.
        return paymentLinkDataSource.refundPaymentLink(transactionId)
    }
}
