/*
 * Handles one transaction state reported by the payments SDK for a Geopagos sale. States that need
 * input are answered through the state's own provide or confirm calls, or passed to the charge
 * callback for the user to choose. Approval and error states resume the suspended continuation
 * with the final Result<Charge>. Use-case calls for read modes, payment and sale confirmation run
 * on Dispatchers.IO through the ReadsModes, PaymentResult and ConfirmSaleResult helpers. The
 * controller's currentChargeRequest is shared: it receives the payment confirmation and is cleared
 * on errors.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import com.mpos.payments.transaction.model.SDKTransactionState
import com.mpos.payments.transaction.model.reader.SDKDevice

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import mx.lorneno.library.domain.bluetooth.model.geopagos.EmvCard
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeCallbackStates.Geopagos
import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.geopagos.GeopagosChargeRequest
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.Result.Failure
import mx.lorneno.library.domain.util.Result.Success
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.domain.util.isSuccess

/**
 * Resuming a continuation a second time throws IllegalStateException, so the continuation shared
 * across these per-state instances must reach only one resuming branch.
 */
internal class OnTransactionStateChanged(
    private val state: SDKTransactionState,
    private val chargeCallback: ChargeCallback?,
    private val controller: GeopagosController,
    private val sdkDevice: SDKDevice,
    private val charge: GeopagosChargeRequest,
    private val continuation: Continuation<Result<Charge>>,
    private val authToken: String,
    private val chargeRequest: ChargeRequest
) {
    /**
     * The when has no else, so any state not listed does nothing and leaves the continuation
     * suspended.
     */
    suspend operator fun invoke() {
        when (state) {
            is SDKTransactionState.SelectEmvApp -> {
                // Each SDK app becomes an EmvCard of its name and app, in the SDK's order.
                val emvApps = arrayListOf<EmvCard>()
                state.availableEmvApps.forEach { emv ->
                    emvApps.add(EmvCard(emv.appName, emv.app))
                }
                // With a null callback the app choice is never offered, and nothing here resumes
                // the continuation.
                chargeCallback?.execute(Geopagos.SelectEmvCard(emvApps))
            }

            is SDKTransactionState.DeviceRequired -> controller.provideDevice(state, sdkDevice)
            is SDKTransactionState.ReadConfigRequired -> {
                // The Result from the IO call becomes the receiver, so isSuccess and
                // getSuccessData act on it.
                with(
                    withContext(Dispatchers.IO) {
                        ReadsModes(
                            controller,
                            sdkDevice
                        ).invoke()
                    }
                ) {
                    if (isSuccess()) {
                        // The read config combines the charge amount and taxes, the country's
                        // currency and the device's read modes.
                        state.provideReadConfig(
                            controller.buildSDKReadConfig(
                                charge.amount,
                                charge.taxes,
                                controller.country.currency,
                                getSuccessData()
                            )
                        )
                    } else {
                        // On failure no read config is provided, and the charge ends with a server
                        // error.
                        continuation.resume(Failure(Error.Server()))
                    }
                }
            }

            is SDKTransactionState.ConfirmTransaction.Sale -> {
                // Card BIN: first six digits of the masked PAN
                val cardBin = state.cardData.maskedPan?.substring(
                    startIndex = 0,
                    endIndex = 6
                ) ?: ""
                // A null maskedPan sends an empty BIN, and one shorter than six characters makes
                // substring throw; for example, 411111******1111 gives 411111.
                with(
                    withContext(Dispatchers.IO) {
                        PaymentResult(
                            controller,
                            chargeRequest,
                            sdkDevice,
                            cardBin
                        ).invoke()
                    }
                ) {
                    if (isSuccess()) {
                        val confirmation = getSuccessData()
                        // If currentChargeRequest is null this assignment is skipped, and the `!!`
                        // below then throws NullPointerException.
                        controller.currentChargeRequest?.paymentConfirmation = confirmation
                        // Credit cards go to installment selection. Other cards depend on the
                        // country, and countries other than Colombia or Peru get neither a
                        // callback nor a confirm.
                        if (confirmation.madeWithCreditCard()) {
                            chargeCallback?.execute(
                                Geopagos.SelectInstallment(
                                    confirmation.getInstallments(),
                                    controller.currentChargeRequest!!
                                )
                            )
                        } else {
                            if (controller.country.isColombia()) {
                                chargeCallback?.execute(
                                    Geopagos.SelectAccountType(
                                        controller.currentChargeRequest!!
                                    )
                                )
                            } else if (controller.country.isPeru()) {
                                // Peru confirms at once with the first installment offered, and
                                // first() throws NoSuchElementException on an empty list.
                                confirmation.data.attributes.let {
                                    with(
                                        controller.buildSaleSDKConfirmation(
                                            it,
                                            authToken,
                                            confirmation.getInstallments().first().installment,
                                            confirmation.getInstallments().first().installmentId
                                        )
                                    ) {
                                        // Inside this with block, this is the built sale
                                        // confirmation, which is handed back to the SDK state.
                                        state.confirm(this)
                                    }
                                }
                            }
                        }
                    } else {
                        // If the payment request fails, the charge ends with a server error before
                        // any card choice is asked for.
                        continuation.resume(Failure(Error.Server()))
                    }
                }
            }

            is SDKTransactionState.TransactionApproved.Sale -> {
                // The charge succeeds only if the backend accepts the approved sale's reference
                // number, and then it is resumed with the built result marked PROCESSED_STEP.
                with(withContext(Dispatchers.IO) { ConfirmSaleResult(controller, state).invoke() }) {
                    if (isSuccess()) {
                        continuation.resume(
                            Success(
                                controller.buildChargeResult(
                                    chargeRequest as GeopagosChargeRequest,
                                    state
                                ),
                                ProcessingStep.PROCESSED_STEP
                            )
                        )
                    } else {
                        // The SDK approved the sale, but a failed backend confirmation still ends
                        // the charge with a server error.
                        continuation.resume(Failure(Error.Server()))
                    }
                }
            }

            is SDKTransactionState.RecoverableError -> {
                // Both error states clear the controller's request and transaction state before
                // resuming, so nothing from this charge stays on the controller.
                controller.currentChargeRequest = null
                controller.currentTransactionState = null
                // A recoverable error ends as Error.OnTerminal; a non-recoverable one ends as
                // Error.Server.
                continuation.resume(Failure(Error.OnTerminal()))
            }

            is SDKTransactionState.NonRecoverableError -> {
                controller.currentChargeRequest = null
                controller.currentTransactionState = null
                continuation.resume(Failure(Error.Server()))
            }
        }
    }
}
