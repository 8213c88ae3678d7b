package mx.lorneno.library.data.bluetooth.eglobal

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.annotation.VisibleForTesting
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeCallbackStates
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.PaymentPlan
import mx.lorneno.library.domain.model.eglobal.PaymentType
import mx.lorneno.library.domain.usecase.GetPaymentPlansUseCase
import mx.lorneno.library.domain.util.Result

class EglobalBluetoothController(
    private val context: Context,
    private val getPaymentPlansUseCase: GetPaymentPlansUseCase,
) : BluetoothController() {

    private var _connectedDevice: ConnectedDeviceQ8? = null

    private var pinPadSdkWrapper: PinPadSdkWrapper? = null

    override suspend fun createChargeEglobalPointsStep(
        charge: CreateCharge,
        chargeCallback: ChargeCallback?,
        withPoints: Boolean,
    ): Result<Charge> {
        charge.useCardPoints = withPoints
        
        if (withPoints) {
            return validateIfSignatureRequired(charge, chargeCallback)
        }
        
        val cardBin = charge.encryptedCard.cardBin ?: ""
        val amount = charge.amount.toDouble()
        val paymentPlansResult = getPaymentPlansUseCase(cardBin, amount)
        
        return when {
            paymentPlansResult is Result.Failure -> {
                val errorMessage = "GET_PAYMENTS_PLANS--${paymentPlansResult.error.code}-${paymentPlansResult.error.message}-${paymentPlansResult.error.errorBody}"
                sendLogsToRapid7(
                    Thread.currentThread().stackTrace,
                    errorMessage,
                    "MPOS_CREATE_CHARGE_FROM_POINTS_STEP",
                )
                validateIfSignatureRequired(charge, chargeCallback)
            }
            paymentPlansResult is Result.Success && !paymentPlansResult.data.isNullOrEmpty() -> {
                chargeCallback?.execute(ChargeCallbackStates.Eglobal.PayWithPlans(charge, paymentPlansResult.data ?: emptyList()))
                Result.Success(data = null, step = ProcessingStep.PAY_WITH_PLANS_STEP)
            }
            else -> validateIfSignatureRequired(charge, chargeCallback)
        }
    }

    override suspend fun createChargeEglobalPlansStep(
        charge: CreateCharge,
        chargeCallback: ChargeCallback?,
        plans: Int,
    ): Result<Charge> {
        val chargeWithPlans = if (plans > 0) {
            charge.copy(paymentPlan = PaymentPlan(plans, PaymentType.WITHOUT_INTEREST))
        } else {
            charge
        }
        return validateIfSignatureRequired(
            charge = chargeWithPlans,
            chargeCallback = chargeCallback,
        )
    }

    override suspend fun createChargeEglobalSignStep(
        charge: CreateCharge,
        image: String,
    ): Result<Charge> {
        return if (image.isNotEmpty()) {
            charge.encryptedCard.hexSign = image
            executeCharge(charge = charge)
        } else {
            pinPadSdkWrapper?.clearPendingProcess()
            val errorMessage = "INVALID_DIGITAL_SIGN--${Error.InvalidDigitalSign().code}-${Error.InvalidDigitalSign().message}-${Error.InvalidDigitalSign().errorBody}"
            sendLogsToRapid7(
                Thread.currentThread().stackTrace,
                errorMessage,
                "MPOS_CREATE_CHARGE_FROM_SIGN_STEP",
            )
            Result.Failure(error = Error.InvalidDigitalSign())
        }
    }

    override suspend fun sendFile(firmwareResponse: ByteArray): Result<Boolean> {
        val currentStackTrace = Thread.currentThread().stackTrace
        val sdkWrapper = pinPadSdkWrapper ?: run {
            val errorMessage = "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}"
            sendLogsToRapid7(
                currentStackTrace,
                errorMessage,
                "MPOS_SEND_FILE",
            )
            return Result.Failure(error = Error.OnTerminal())
        }
        
        if (_connectedDevice == null) {
            val errorMessage = "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}"
            sendLogsToRapid7(
                currentStackTrace,
                errorMessage,
                "MPOS_SEND_FILE",
            )
            return Result.Failure(error = Error.TerminalNotConnected())
        }
        
        try {
            val firmwareFilePath = saveFileToStorage(firmwareResponse, context)
            return when (val result = sdkWrapper.sendFile(firmwareFilePath)) {
                is Result.Success -> Result.Success(data = true)
                is Result.Failure -> Result.Failure(error = result.error)
            }
        } catch (e: IOException) {
            val errorMessage = "SAVE_FIRMWARE_FILE--${e.message}"
            sendLogsToRapid7(
                currentStackTrace,
                errorMessage,
                "MPOS_SEND_FILE",
            )
            return Result.Failure(error = Error.OnTerminal())
        }
    }

    @VisibleForTesting
    fun saveFileToStorage(
        data: ByteArray,
        context: Context,
    ): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveFileToStorageNewVersions(data, context)
        } else {
            saveFileToStorageOldVersions(data)
        }
    }

    @VisibleForTesting
    fun saveFileToStorageOldVersions(data: ByteArray): String {
        val dir = Environment.getExternalStorageDirectory()
        val path = "${Environment.DIRECTORY_DOWNLOADS}/PXD180-${UUID.randomUUID()}.VFI"

        File(dir, path)
            .apply {
                FileOutputStream(this).use { stream ->
                    stream.write(data)
                    stream.close()
                }
            }
        return path
    }

    @VisibleForTesting
    fun saveFileToStorageNewVersions(
        data: ByteArray,
        context: Context,
    ): String {
        val fileName = "PXD180-${UUID.randomUUID()}.VFI"
        val dir = context.filesDir.let { filesDir ->
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?: filesDir
        }.apply {
            if (!exists()) {
                mkdirs()
            }
        }

        // Returned path is relative to external storage when the file lives there
        File(dir, fileName)
            .apply { outputStream().use { stream -> stream.write(data) } }
            .absolutePath
            .let {
                val directoryPath = Environment.getExternalStorageDirectory().path
                return if (it.startsWith(directoryPath)) {
                    it.removePrefix(directoryPath)
                } else {
                    it
                }
            }
    }
}
