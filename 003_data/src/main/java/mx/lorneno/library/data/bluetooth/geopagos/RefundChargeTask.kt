/*
 * Runs one refund or cancellation on a card reader and reports the outcome through the suspended
 * caller's continuation. run first asks the controller, on the IO dispatcher, to present the
 * refund request. On failure it resumes the continuation at once with a server error. On success
 * the confirmation picks the SDK transaction type, and the SDK is asked to create a transaction
 * intent. Its RefundTransactionListener holds the device, amounts, token, confirmation and
 * original transaction, so on this path any resumption comes from that listener, not from run.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import com.mpos.payments.transaction.SDKTransactionIntentFactory
import com.mpos.payments.transaction.model.SDKTransactionData
import com.mpos.payments.transaction.model.SDKTransactionType
import com.mpos.payments.transaction.model.reader.SDKDevice

import java.math.BigDecimal

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.domain.util.isSuccess

internal class RefundChargeTask(
    private val controller: GeopagosController,
    private val resultContinuation: Continuation<Result<Transaction>>,
    private val refundRequest: PresentRefundRequest,
    private val sdkDevice: SDKDevice,
    private val amount: BigDecimal,
    private val taxes: BigDecimal,
    private val transaction: Transaction
) {

    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            controller.presentRefundResult(refundRequest)
        }
        // The auth token is fetched whether or not the refund request succeeded, and a null token
        // reaches the listener as an empty string.
        val token = controller.getAuthTokenUseCase.invoke()
        if (result.isSuccess()) {
            val refundConfirmation = result.getSuccessData()
            val sdkTransactionData = createSdkTransactionData(refundConfirmation)
            SDKTransactionIntentFactory.createTransactionIntent(
                sdkTransactionData,
                refundChargeCallback(
                    controller,
                    sdkDevice,
                    amount,
                    taxes,
                    refundConfirmation,
                    token,
                    transaction,
                    resultContinuation
                )
            )
        } else {
            // A continuation may be resumed only once, so this branch resumes it and starts no SDK
            // transaction.
            resultContinuation.resume(Result.Failure(Error.Server()))
        }
    }

    private fun createSdkTransactionData(refundConfirmation: RefundConfirmation): SDKTransactionData {
        // Only a confirmation type equal to CANCEL_TYPE gives a Cancel transaction, and any other
        // value falls back to Refund.
        val transactionsType = if (refundConfirmation.type == GeopagosController.CANCEL_TYPE) {
            SDKTransactionType.Cancel
        } else {
            SDKTransactionType.Refund
        }
        return SDKTransactionData(
            type = transactionsType
        )
    }

    private fun refundChargeCallback(
        controller: GeopagosController,
        sdkDevice: SDKDevice,
        amount: BigDecimal,
        taxes: BigDecimal,
        refundConfirmation: RefundConfirmation,
        authToken: String?,
        transaction: Transaction,
        resultContinuation: Continuation<Result<Transaction>>
    ) = RefundTransactionListener(
        controller,
        sdkDevice,
        amount,
        taxes,
        refundConfirmation,
        authToken.orEmpty(),
        transaction,
        resultContinuation
    )
}
