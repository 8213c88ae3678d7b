package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.data.StackTraceUtil
import mx.lorneno.library.data.bluetooth.eglobal.model.C54Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z10Response
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.GatewayResponseDto
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.usecase.transaction.GetTransactionByIdUseCase
import mx.lorneno.library.domain.usecase.transaction.InsertTransactionUseCase
import mx.lorneno.library.domain.usecase.transaction.UpdateTransactionUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.domain.util.isSuccess

internal class EglobalBluetoothController(
    private val getTransactionByIdUseCase: GetTransactionByIdUseCase,
    private val updateTransactionUseCase: UpdateTransactionUseCase,
    private val insertTransactionUseCase: InsertTransactionUseCase
) : BluetoothController() {

    companion object {
        /**
         * The response code that counts as an approved transaction when deciding on a reversal.
         */
        private const val E2E_SUCCESS_RESULT = "00"
    }

    private var pinPadSdkWrapper: PinPadSdkWrapper ?= null
    private var transactionFailed = false
    private lateinit var transactionResponseCode: String

    private suspend fun executeChargeC54Command(
        issuerAuthData: String,
        authorization: String,
        chargeResponse: Charge,
        charge: CreateCharge,
        gatewayResponse: GatewayResponseDto? = null
    ): Result<Charge> {
        // gatewayResponse defaults to null when no gateway reply is passed along.
        val c54Response = validateIssuerAuthDataToInjectCommandC54(
            issuerAuthData,
            authorization,
            gatewayResponse
        )
        return manageChargeC54Response(c54Response, chargeResponse, charge)
    }

    private suspend fun manageChargeC54Response(
        response: Result<C54Response>,
        chargeResponse: Charge,
        charge: CreateCharge
    ): Result<Charge> {
        // Captured on entry, so every log sent from this method carries the same trace.
        val stackTrace = StackTraceUtil.currentStackTrace()

        when (response) {
            is Result.Success -> {
                val c54Response = response.getSuccessData()
                val result = validateE2exists(
                    c54Response,
                    charge.encryptedCard.readMode,
                    charge.orderId,
                    true
                )

                return when (result) {
                    is Result.Success -> {
                        Result.Success(
                            chargeResponse,
                            ProcessingStep.PROCESSED_STEP
                        )
                    }

                    is Result.Failure -> {
                        val message = "E2_VALIDATION--" +
                                "${result.error.code}-" +
                                "${result.error.message}-" +
                                result.error.errorBody
                        sendLogsToRapid7(
                            stackTrace,
                            message,
                            "MPOS_MANAGE_CHARGE_CLOSE"
                        )
                        // An E2 validation failure is logged and returned without a reversal.
                        Result.Failure(result.error)
                    }
                }
            }

            is Result.Failure -> {
                val message = "HOST_RESPONSE_C54--" +
                        "${response.error.code}-" +
                        "${response.error.message}-" +
                        response.error.errorBody
                sendLogsToRapid7(
                    stackTrace,
                    message,
                    "MPOS_MANAGE_CHARGE_CLOSE"
                )
                // Set on every C54 failure, including a retired card. The E2 validation failure
                // path leaves it unchanged.
                transactionFailed = true

                // Code "23" is checked before the generic path and always reverses with reason 22,
                // whatever the earlier response code was.
                return when (response.error.code) {
                    // Card retired from the terminal: always reverse with reason 22
                    "23" -> {
                        applyReverse(charge.orderId, false, 22)
                        Result.Failure(Error.CardRetired())
                    }

                    else -> {
                        // transactionResponseCode is lateinit, so it must be assigned before a C54
                        // failure reaches this branch. A reversal is sent only when the earlier
                        // response code was "00"; any other code just returns OnTerminal.
                        if (E2E_SUCCESS_RESULT == transactionResponseCode) {
                            applyReverse(charge.orderId, false)
                        }
                        Result.Failure(Error.OnTerminal())
                    }
                }
            }
        }
    }

    private suspend fun requestRandomKeyZ10(
        slotKeyName: String,
        isOnConnectionFlow: Boolean = false
    ): Result<Z10Response> {
        val stackTrace = StackTraceUtil.currentStackTrace()
        // With no wrapper, the failure is logged and OnTerminal is returned without touching the
        // terminal.
        val pinPadSdkWrapper = pinPadSdkWrapper ?: run {
            val message = "PIN_PAD_WRAPPER_NULL--" +
                    "${Error.OnTerminal().code}-" +
                    "${Error.OnTerminal().message}-" +
                    Error.OnTerminal().errorBody
            sendLogsToRapid7(
                stackTrace,
                message,
                "SMARTPOS_REQUEST_RANDOM_KEY_Z10"
            )
            return Result.Failure(Error.OnTerminal())
        }

        // During the connection flow the isConnected() check is skipped, so the Z10 request can
        // run before the terminal reports as connected.
        if (!isOnConnectionFlow &&
            !isConnected().value
        ) {
            val message = "TERMINAL_NOT_CONNECTED--" +
                    "${Error.TerminalNotConnected().code}-" +
                    "${Error.TerminalNotConnected().message}-" +
                    Error.TerminalNotConnected().errorBody
            sendLogsToRapid7(
                stackTrace,
                message,
                "SMARTPOS_REQUEST_RANDOM_KEY_Z10"
            )
            return Result.Failure(Error.TerminalNotConnected())
        }

        return when(
            val result = pinPadSdkWrapper.requestRandomKeyZ10(slotKeyName)
        ) {
            is Result.Success -> {
                Result.Success(result.getSuccessData())
            }

            is Result.Failure -> {
                // Clears the wrapper's pending process on any Z10 failure before logging, so no
                // stale request stays open on the wrapper.
                pinPadSdkWrapper.clearPendingProcess()
                val message = "REQUEST_RANDOM_KEY_Z10--" +
                        "${result.error.code}-" +
                        "${result.error.message}-" +
                        result.error.errorBody
                sendLogsToRapid7(
                    stackTrace,
                    message,
                    "SMARTPOS_REQUEST_RANDOM_KEY_Z10"
                )
                Result.Failure(result.error)
            }
        }
    }

    private suspend fun validateIfExistsTransactionData(chargeCreateRequest: CreateCharge,
        orderId: String
    ) {
        val result = getTransactionByIdUseCase.invoke(orderId)

        // Any lookup failure, not only a missing record, leads to an insert. A successful lookup
        // leads to an update.
        when (result.isSuccess()) {
            true -> updateTransactionUseCase.invoke(chargeCreateRequest, orderId)
            false -> insertTransactionUseCase.invoke(chargeCreateRequest, orderId)
        }
    }
}
