package mx.lorneno.library.data.bluetooth.eglobal

import android.content.Context
import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.data.util.ChargeUtils
import mx.lorneno.library.data.util.ConnectedDeviceUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeCallbackStates.Eglobal.PayWithPlans
import mx.lorneno.library.domain.model.common.ChargeCallbackStates.Eglobal.PayWithPoints
import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.EglobalChargeRequest
import mx.lorneno.library.domain.usecase.GetPaymentPlansUseCase
import mx.lorneno.library.domain.usecase.eglobal.CanPayWithBbvaPointsUseCase
import mx.lorneno.library.domain.usecase.eglobal.DeleteAllBinesUseCase
import mx.lorneno.library.domain.usecase.eglobal.InsertBinesUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Handles the charge flow after a card read. It chooses between points, payment plans and the
 * signature check, and reverses the order on one card-read error code.
 */
class EglobalBluetoothController(private val context: Context,
                                 private val deleteAllBinesUseCase: DeleteAllBinesUseCase,
                                 private val insertBinesUseCase: InsertBinesUseCase,
                                 private val canPayWithBbvaPointsUseCase: CanPayWithBbvaPointsUseCase,
                                 private val getPaymentPlansUseCase: GetPaymentPlansUseCase) : BluetoothController() {

    private val _isConnected = MutableStateFlow(false)

    // Replaces the stored bines with the fetched ones, or logs the failure.
    private suspend fun validateBinesResponse(binesResponse: Result<List<Bin>>) {
        when (binesResponse) {
            is Result.Success -> {
                // Delete runs before insert, so the stored bines end up as exactly the fetched
                // list instead of a merge with old entries.
                deleteAllBinesUseCase.invoke()
                insertBinesUseCase.invoke(binesResponse.getSuccessData())
            }
            is Result.Failure -> {
                sendLogsToRapid7(
                    Thread.currentThread().stackTrace,
                    "GET_BINES--${
                        binesResponse.error.code
                    }-${
                        binesResponse.error.message
                    }-${
                        binesResponse.error.errorBody
                    }",
                    "VALIDATE_BINES_RESPONSE"
                )
            }
        }
    }

    private fun notifyConnectionStatus(status: Boolean) {
        _isConnected.update { status }
    }

    private suspend fun validateChargeFlow(connectedDevice: ConnectedDeviceQ8,
                                           chargeInput: EglobalChargeRequest,
                                           cardInfoC51: Result<C51Response>,
                                           chargeCallback: ChargeCallback?
    ): Result<Charge> {
        // Captured once before any suspending call, so every failure log from this method uses the
        // same trace.
        val stackTrace = Thread.currentThread().stackTrace
        return when (cardInfoC51) {
            is Result.Success -> {
                val charge = ChargeUtils.createChargeRequest(
                    context = context,
                    amount = chargeInput.amount,
                    deviceSerialNumber = connectedDevice.serial,
                    slot = ConnectedDeviceUtils.getKeys(device = connectedDevice).slotKey,
                    orderId = chargeInput.orderId,
                    description = chargeInput.description,
                    plan = chargeInput.plan,
                    cardInfoC51 = cardInfoC51.getSuccessData(),
                    isR51 = ConnectedDeviceUtils.hasMultipleKeys(connectedDevice),
                    iva = chargeInput.iva,
                    tip = chargeInput.tip
                )

                // The points check comes first. When it is true, payment plans are never fetched.
                val shouldPayWithPoints = canPayWithBbvaPointsUseCase.invoke(
                    bin = cardInfoC51.getSuccessData().cardBin,
                    slot = connectedDevice.slotKey
                )

                if (shouldPayWithPoints) {
                    chargeCallback?.execute(PayWithPoints(charge))
                    // Success carries null data and only names the step; the charge itself goes to
                    // the caller through the callback.
                    Result.Success(null, ProcessingStep.PAY_WITH_POINTS_STEP)
                } else {
                    // A null card bin is sent as an empty string rather than skipping the plan
                    // lookup.
                    val getPaymentsPlansResult = getPaymentPlansUseCase(charge.encryptedCard.cardBin ?: "",
                        amount = chargeInput.amount.toDouble())
                    when (getPaymentsPlansResult) {
                        is Result.Failure -> {
                            sendLogsToRapid7(
                                stackTrace,
                                "GET_PAYMENTS_PLANS--${
                                    getPaymentsPlansResult.error.code
                                }-${
                                    getPaymentsPlansResult.error.message
                                }-${
                                    getPaymentsPlansResult.error.errorBody
                                }",
                                "MPOS_VALIDATE_CHARGE"
                            )
                            // A plan lookup failure is logged but does not fail the charge; it
                            // continues to the signature check, the same as when no plans are
                            // returned.
                            validateIfSignatureRequired(charge, chargeCallback)
                        }
                        is Result.Success -> {
                            // Both a null and an empty plan list fall through to the signature
                            // check.
                            if (!getPaymentsPlansResult.data.isNullOrEmpty()) {
                                // The fallback to an empty list is never reached here, because the
                                // list was checked to be non-empty.
                                chargeCallback?.execute(PayWithPlans(charge, getPaymentsPlansResult.data ?: emptyList()))
                                Result.Success(null, ProcessingStep.PAY_WITH_PLANS_STEP)
                            } else {
                                validateIfSignatureRequired(charge, chargeCallback)
                            }
                        }
                    }
                }
            }
            is Result.Failure -> {
                sendLogsToRapid7(
                    stackTrace,
                    "READ_CARD_C51--${
                        cardInfoC51.error.code
                    }-${
                        cardInfoC51.error.message
                    }-${
                        cardInfoC51.error.errorBody
                    }",
                    "MPOS_VALIDATE_CHARGE"
                )
                // Only error code "23" triggers a reverse of the order. Other card-read failures
                // are just logged and returned.
                if (cardInfoC51.error.code == "23") {
                    applyReverse(
                        chargeInput.orderId,
                        isTimeOut = false,
                        reasonReverse = 22
                    )
                }
                // The failure is returned whether or not a reverse was applied.
                Result.Failure(cardInfoC51.error)
            }
        }
    }
}
