package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.data.datasource.remote.model.response.eglobal.GatewayResponseDto
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.usecase.eglobal.CreateChargeUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData

class EglobalBluetoothController(
    private val createChargeUseCase: CreateChargeUseCase,
) : BluetoothController() {

    private var _connectedDevice: ConnectedDeviceQ8? = null

    // Creates the charge for the connected terminal, then either continues with the
    // service response or reverses the order and logs the failure.
    private suspend fun executeCharge(charge: CreateCharge): Result<Charge> {
        // Read the field once so the null check smart-casts and every later step uses the same
        // device, even if _connectedDevice changes meanwhile.
        val currentDevice = _connectedDevice
        // Captured on entry and passed to every log call below, so each log carries the stack of
        // this call.
        val stackTraceElementArray = Thread.currentThread().stackTrace
        if (currentDevice == null) {
            val message =
                "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-" +
                        "${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}"
            sendLogsToRapid7(
                stackTraceElementArray,
                message,
                "MPOS_EXECUTE_CHARGE"
            )
            // The use case is never called without a connected device.
            return Result.Failure(Error.TerminalNotConnected())
        }

        return when (
            val createChargeResponse =
                createChargeUseCase.invoke(currentDevice.serial, charge, false)
        ) {
            is Result.Success -> {
                val data = createChargeResponse.getSuccessData()
                val transactionId = data.id
                validateIfExistsTransactionData(charge, transactionId)
                val terminalData = data.emvTerminalData
                reviewChargeServiceResponse(
                    charge,
                    data,
                    terminalData,
                    currentDevice,
                    null,
                )
            }

            is Result.Failure -> when (createChargeResponse.error) {
                is Error.Server -> {
                    val message =
                        "CREATE_CHARGE--${createChargeResponse.error.code}" +
                                "-${createChargeResponse.error.message}-${createChargeResponse.error.errorBody}"
                    sendLogsToRapid7(stackTraceElementArray, message, "MPOS_EXECUTE_CHARGE")
                    // Unlike the other failure branches, no reversal happens here; the server's
                    // error body is handed to chargeTerminalOnResponseNoSuccess.
                    chargeTerminalOnResponseNoSuccess(
                        charge,
                        currentDevice,
                        createChargeResponse.error.errorBody,
                    )
                }

                is Error.TimeOut,
                is Error.BadGateway,
                is Error.ServiceUnavailable,
                is Error.InternalServer,
                -> {
                    // The order is reversed before the terminal receives the C54 command, on every
                    // transport-level failure.
                    applyReverse(charge.orderId, true)
                    commandInjectionC54(
                        "02",
                        "00",
                        "9100",
                        "",
                    )

                    val message =
                        "CREATE_CHARGE--" +
                                "${Error.ServerErrors().code}" +
                                "-${Error.ServerErrors().message}" +
                                "-${Error.ServerErrors().errorBody}"
                    sendLogsToRapid7(stackTraceElementArray, message, "MPOS_EXECUTE_CHARGE")
                    Result.Failure(error = Error.ServerErrors())
                }

                else -> {
                    // Any failure not matched above is also reversed, then logged and returned as
                    // Error.TimeOut.
                    applyReverse(charge.orderId, true)
                    // No gateway reply exists here, so an empty GatewayResponseDto is filled by
                    // setTransactionResponseCode before it goes to the C54 check.
                    val gatewayResponse = GatewayResponseDto()
                    setTransactionResponseCode(gatewayResponse)
                    validateIssuerAuthDataToInjectCommandC54(
                        null,
                        "",
                        gatewayResponse,
                    )
                    val message =
                        "CREATE_CHARGE--" +
                                "${Error.TimeOut.code}" +
                                "-${Error.TimeOut.message}" +
                                "-${Error.TimeOut.errorBody}"
                    sendLogsToRapid7(stackTraceElementArray, message, "MPOS_EXECUTE_CHARGE")
                    Result.Failure(error = Error.TimeOut)
                }
            }
        }
    }

}
