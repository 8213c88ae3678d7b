package mx.lorneno.library.data.bluetooth.eglobal

import com.google.gson.Gson
import com.google.gson.JsonObject
import mx.lorneno.library.data.datasource.remote.model.response.TransactionErrorResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.GatewayResponseDto
import mx.lorneno.library.data.mapper.eglobal.mapToLocalEmvTerminalData
import mx.lorneno.library.data.util.EglobalUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.EmvTerminalData
import mx.lorneno.library.domain.usecase.eglobal.UpdateRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.util.Result

class EglobalBluetoothController(
    private val updateRenewKeyBySlotAndTerminalUseCase: UpdateRenewKeyBySlotAndTerminalUseCase
) : BluetoothController() {

    /**
     * Set only by setTransactionResponseCode. Reading it before any review throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transactionResponseCode: String
    private var transactionFailed: Boolean = false

    private suspend fun chargeTerminalOnResponseNoSuccess(
        charge: CreateCharge,
        connectedDevice: ConnectedDeviceQ8,
        errorBody: String
    ): Result<Charge> {
        // Set before parsing, so it stays true even if parsing or the review fails.
        this.transactionFailed = true
        var transactionError: TransactionErrorResponseDto = TransactionErrorResponseDto()
        // Defaults to 700 when the body has no "error_code" or cannot be parsed.
        var error_code: Int = 700
        var description = ""
        val stackTraceElement = Thread.currentThread().stackTrace
        try {
            val gson = Gson()
            val mainObject = gson.fromJson(errorBody, JsonObject::class.java)
            if (mainObject != null) {
                if (mainObject.has("error_code")) {
                    error_code = mainObject.get("error_code").asInt
                }
                // Prefers "description", falls back to "message", and otherwise leaves it empty.
                description = if (mainObject.has("description")) {
                    mainObject.get("description").asString
                } else {
                    if (mainObject.has("message")) {
                        mainObject.get("message").asString
                    } else {
                        ""
                    }
                }
                // Without a "transaction" object, the default empty DTO stays in place, and the
                // review below gets EMV and gateway data only from that default.
                if (mainObject.has("transaction")) {
                    val transactionJsonObject = mainObject.get("transaction").asJsonObject
                    val gsonFromTransaction = Gson()
                    transactionError = gsonFromTransaction.fromJson(
                        transactionJsonObject.toString(),
                        TransactionErrorResponseDto::class.java
                    )
                }
            }
        } catch (e: Exception) {
            // On a parse failure the review runs here with no EMV or gateway data. Execution then
            // continues with the defaults, so the review below runs as well.
            reviewChargeServiceResponse(charge, null, null, connectedDevice, null)
            sendLogsToRapid7(
                stackTraceElement,
                "JSON_MAP_EXCEPTION--" + e.message,
                "MPOS_CHARGE_NO_SUCCESS"
            )
        }
        val emvTerminalDataDto = transactionError.gatewayResponseDto.emvTerminalDataResponse
        val emvTerminalData = emvTerminalDataDto?.mapToLocalEmvTerminalData()
        val gatewayResponse = transactionError.gatewayResponseDto
        reviewChargeServiceResponse(charge, null, emvTerminalData, connectedDevice, gatewayResponse)
        sendLogsToRapid7(
            stackTraceElement,
            "CHARGE_NON_SUCCESS--$error_code-$description",
            "MPOS_CHARGE_NO_SUCCESS"
        )
        // Always a failure, whatever the review returns. The review's result is discarded.
        return Result.Failure(Error.Server(error_code.toString(), description))
    }

    private suspend fun reviewChargeServiceResponse(
        charge: CreateCharge,
        chargeResponse: Charge?,
        emvTerminalData: EmvTerminalData?,
        connectedDevice: ConnectedDeviceQ8,
        gatewayResponse: GatewayResponseDto?
    ): Result<Charge> {
        setTransactionResponseCode(gatewayResponse)

        // With no EMV data, the C54 command goes out with no issuer auth data. Authorization is
        // empty when there is no charge response.
        return if (emvTerminalData == null) {
            executeChargeC54Command(
                null, chargeResponse?.authorization ?: "",
                chargeResponse,
                charge,
                gatewayResponse
            )
        } else {
            // parseInt runs only for values in FLAGS_RENEW_KEYS_NEEDED.
            if (EglobalUtils.FLAGS_RENEW_KEYS_NEEDED.contains(emvTerminalData.requiresNewKey)) {
                val requiresNewKey = Integer.parseInt(emvTerminalData.requiresNewKey)
                this.updateRenewKeyBySlotAndTerminalUseCase.invoke(
                    requiresNewKey,
                    connectedDevice.slotKey.toInt(),
                    connectedDevice.serial
                )
            }

            val issuerScripts = EglobalUtils.validateIssuerScripts(
                emvTerminalData.issuerScript71,
                emvTerminalData.issuerScript72
            )

            if (issuerScripts == null) {
                executeChargeC54Command(
                    emvTerminalData.issuerAuthData, chargeResponse?.authorization ?: "",
                    chargeResponse,
                    charge,
                    gatewayResponse
                )
            } else {
                // If script injection fails, C54 is never sent and the injection error is
                // returned.
                when (val result = injectScripts(issuerScripts)) {
                    is Result.Success -> executeChargeC54Command(
                        emvTerminalData.issuerAuthData, chargeResponse?.authorization ?: "",
                        chargeResponse,
                        charge,
                        gatewayResponse
                    )
                    is Result.Failure -> {
                        val stackTraceElement = Thread.currentThread().stackTrace
                        sendLogsToRapid7(
                            stackTraceElement,
                            "INJECT_SCRIPTS--${result.error.code}-${result.error.message}-${result.error.errorBody}",
                            "MPOS_REVIEW_CHARGE_RESPONSE"
                        )
                        Result.Failure(result.error)
                    }
                }
            }
        }
    }

    private fun setTransactionResponseCode(gatewayResponse: GatewayResponseDto?) {
        // "00" is used when there is no gateway response or its code is null.
        this.transactionResponseCode = gatewayResponse?.code ?: "00"
    }
}
