/*
 * Runs a card-reader refund or cancellation through the payment SDK's state callbacks, and reports
 * the outcome by resuming a suspended caller's continuation. Each state change is handled in its
 * own main-thread coroutine. The device is supplied first, then read modes are fetched on IO to
 * build the read configuration. Confirmations are built from the refund confirmation, auth token
 * and order id. After SDK approval, the reference number is confirmed with the backend on IO.
 * Backend or read-mode failures resume the caller with a server error, and SDK errors resume it
 * with a terminal error.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import com.mpos.payments.transaction.listener.SDKTransactionListener
import com.mpos.payments.transaction.model.SDKTransactionState
import com.mpos.payments.transaction.model.reader.SDKDevice
import com.mpos.payments.transaction.model.reader.SDKReaderState
import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.domain.util.isSuccess

/**
 * Holds what the callbacks need: the reader, the amounts for the read configuration, and the
 * confirmation data. resultContinuation is the only path back to the waiting caller.
 */
class RefundTransactionListener(
    private val controller: GeopagosController,
    private val sdkDevice: SDKDevice,
    private val amount: BigDecimal,
    private val taxes: BigDecimal,
    private val refundConfirmation: RefundConfirmation,
    private val authToken: String,
    private val transaction: Transaction,
    private val resultContinuation: Continuation<Result<Transaction>>,
) : SDKTransactionListener {
    override fun onReaderStateChanged(state: SDKReaderState) {
        // NOOP
    }

    /**
     * Each state is matched in the launched coroutine. States not listed below are ignored and do
     * not resume the caller.
     */
    override fun onTransactionStateChanged(state: SDKTransactionState) {
        // Launching lets this callback return at once while suspending work, such as the IO
        // use-case calls, runs later. A new scope is created for every state.
        CoroutineScope(Dispatchers.Main).launch {
            when (state) {
                is SDKTransactionState.DeviceRequired -> {
                    controller.provideDevice(state, sdkDevice)
                }
                is SDKTransactionState.ReadConfigRequired -> {
                    // Read modes are looked up by the reader's name, off the main thread.
                    val readModesResult = withContext(Dispatchers.IO) {
                        controller.getDeviceReadModesUseCase.invoke(sdkDevice.name)
                    }
                    // Without read modes no read configuration can be built. The caller is resumed
                    // with a server failure, and the SDK is never given a config.
                    if (!readModesResult.isSuccess()) {
                        resultContinuation.resume(
                            Result.Failure(Error.Server()),
                        )
                        return@launch
                    }
                    state.provideReadConfig(
                        controller.buildSDKReadConfig(
                            amount,
                            taxes,
                            controller.country.currency,
                            readModesResult.getSuccessData(),
                        ),
                    )
                }
                is SDKTransactionState.ConfirmTransaction.Cancel -> {
                    // The Cancel and Refund confirmations differ only in which controller builder
                    // is used. Both bind the SDK confirmation to this transaction's order id.
                    state.confirm(
                        controller.buildCancelSDKConfirmation(
                            refundConfirmation,
                            authToken,
                            transaction.orderId,
                        ),
                    )
                }
                is SDKTransactionState.ConfirmTransaction.Refund -> {
                    state.confirm(
                        controller.buildRefundSDKConfirmation(
                            refundConfirmation,
                            authToken,
                            transaction.orderId,
                        ),
                    )
                }
                is SDKTransactionState.TransactionApproved.Cancel,
                is SDKTransactionState.TransactionApproved.Refund,
                -> {
                    // Both approved variants expose refNumber, but on different types. This inner
                    // when smart-casts each one to read it, and its else branch is unreachable
                    // given the outer match.
                    val referenceNumber = when (state) {
                        is SDKTransactionState.TransactionApproved.Cancel -> {
                            state.confirmation.refNumber
                        }
                        is SDKTransactionState.TransactionApproved.Refund -> {
                            state.confirmation.refNumber
                        }
                        // Just to allow for the smart cast of the SDKState
                        else -> return@launch
                    }
                    val apiResult = withContext(Dispatchers.IO) {
                        controller.confirmRefundUseCase.invoke(referenceNumber)
                    }
                    // The caller succeeds only when the backend accepts the reference number. The
                    // returned transaction is built from the requested amount as a Double plus the
                    // refund confirmation, not from SDK approval data.
                    if (apiResult.isSuccess()) {
                        resultContinuation.resume(
                            Result.Success(
                                controller.buildRefundTransactionResult(
                                    amount.toDouble(),
                                    refundConfirmation,
                                ),
                            ),
                        )
                    } else {
                        resultContinuation.resume(
                            Result.Failure(Error.Server()),
                        )
                    }
                }
                is SDKTransactionState.RecoverableError -> {
                    // Recoverable and non-recoverable SDK errors both end the wait with the same
                    // terminal error, so the caller cannot tell them apart.
                    resultContinuation.resume(
                        Result.Failure(Error.OnTerminal()),
                    )
                }
                is SDKTransactionState.NonRecoverableError -> {
                    resultContinuation.resume(
                        Result.Failure(Error.OnTerminal()),
                    )
                }
                else -> {
                    // NOOP
                    return@launch
                }
            }
        }
    }
}
