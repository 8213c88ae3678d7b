package mx.lorneno.library.data.bluetooth.eglobal

import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.GetMerchant
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.model.eglobal.SlotKey
import mx.lorneno.library.domain.usecase.eglobal.GetBinesCountUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetBinesUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetMerchantUseCase
import mx.lorneno.library.domain.usecase.eglobal.InsertMerchantDetailsUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getFailureError
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.domain.util.isSuccess

class EglobalBluetoothController(
    private val getMerchantUseCase: GetMerchantUseCase,
    private val insertMerchantDetailsUseCase: InsertMerchantDetailsUseCase,
    private val getBinesUseCase: GetBinesUseCase,
    private val getBinesCountUseCase: GetBinesCountUseCase
) : BluetoothController() {

    private var _connectedDevice: ConnectedDeviceQ8? = null

    private var _updateFirmwareVersion: Boolean = false

    private var _firmwareVersion: String = ""

    private var pinPadSdkWrapper: PinPadSdkWrapper? = null

    /**
     * Fetch merchant information
     */
    private suspend fun fetchMerchantInfo(deviceInfo: ConnectedDeviceQ8): Result<Merchant> {
        // Captured on entry so every log from this call carries the same trace.
        val stackTraceElement = Thread.currentThread().stackTrace

        pinPadSdkWrapper?.let { wrapper ->
            val getMerchant = GetMerchant(
                firmwareVersion = deviceInfo.firmwareVersion,
                binesCount = getBinesCountUseCase(),
                serial = deviceInfo.serial,
                model = deviceInfo.model
            )
            val result = getMerchantUseCase(getMerchant)

            // On failure this only leaves the let block, so control falls to the code below and
            // the caller gets Error.OnTerminal, not the use case's error.
            if (!result.isSuccess()) {
                notifyConnectionStatus(connected = false)
                closeConnection()
                val errorMessage = "GET_MERCHANT--${result.getFailureError().code}-" +
                    "${result.getFailureError().message}-${result.getFailureError().errorBody}"
                sendLogsToRapid7(stackTraceElement, errorMessage, "FETCH_MERCHANT_INFO")
                return@let
            }

            val merchant = result.getSuccessData() as Merchant

            // Merchant details are stored before the welcome text is set, so they stay stored even
            // if that step fails.
            insertMerchantDetailsUseCase(merchant, deviceInfo, false)

            val setMerchantTextResult = wrapper.setTerminalWelcomeText(
                merchant.merchantName
            )

            if (!setMerchantTextResult.isSuccess()) {
                notifyConnectionStatus(connected = false)
                closeConnection()
                val errorMessage = "SET_TERMINAL_TEXT_Z2--${setMerchantTextResult.getFailureError().code}-" +
                    "${setMerchantTextResult.getFailureError().message}-" +
                    "${setMerchantTextResult.getFailureError().errorBody}"
                sendLogsToRapid7(
                    stackTraceElement,
                    errorMessage,
                    "FETCH_MERCHANT_INFO"
                )
                return@let
            }

            deviceInfo.setSlotKey(
                merchant.slotKey.slotKey
            )
            deviceInfo.setSlotKeyName(
                merchant.slotKey.keyName
            )
            deviceInfo.setSlotKeys(
                getSlotKeysFromMerchant(merchant)
            )

            // The device is kept only once both the merchant fetch and the welcome text have
            // succeeded.
            _connectedDevice = deviceInfo
            _updateFirmwareVersion = merchant.updateVersion
            // A null firmware version is kept as an empty string.
            _firmwareVersion = merchant.firmwareVersion ?: ""

            // BINs are fetched when the merchant asks for an update, or when the local count is
            // zero even without one.
            if (!merchant.updateBines) {
                if (getMerchant.binesCount == 0) {
                    validateBinesResponse(getBinesUseCase(true))
                }
            } else {
                validateBinesResponse(getBinesUseCase(false))
            }

            return Result.Success(result.getSuccessData())
        }

        // Reached when the wrapper is missing or one of the steps above failed
        val errorMessage = "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-" +
            "${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}"
        sendLogsToRapid7(stackTraceElement, errorMessage, "FETCH_MERCHANT_INFO")
        return Result.Failure(Error.OnTerminal())
    }

    /**
     * Always returns exactly one entry, built from the merchant's single slot key.
     */
    private fun getSlotKeysFromMerchant(merchant: Merchant): List<SlotKey> {

        val slotKey = merchant.slotKey.slotKey
        val name = merchant.slotKey.keyName
        val processor = merchant.slotKey.processor

        val listSlotKey = listOf(SlotKey(name = name, processor = processor, slotKey = slotKey))

       return listSlotKey
    }
}
