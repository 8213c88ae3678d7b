package mx.lorneno.library.domain.model

/**
 * Subtypes inherit status "-1", an empty errorBody, a code equal to the status and the message
 * "Failed execution" unless they pass their own. Objects are fixed conditions; classes take their
 * details from the caller.
 */
sealed class Error(
    open val status: String = FAILED_EXECUTION,
    open val errorBody: String = "",
    open val code: String = status,
    open val message: String = FAILED_MESSAGE
) {

    companion object {
        private const val FAILED_EXECUTION = "-1"
        private const val FAILED_MESSAGE = "Failed execution"
    }

    object Unknown : Error()
    object Network : Error()
    /**
     * Plain class, so distinct instances are never equal; match with is, not ==.
     */
    class Server(
        code: String = FAILED_EXECUTION,
        message: String = FAILED_MESSAGE,
        override val errorBody: String = ""
    ) : Error(errorBody = errorBody, code = code, message = message)
    object NotFound : Error()
    class Unauthorized(
        code: String = FAILED_EXECUTION,
        description: String = FAILED_MESSAGE
    ) : Error(code = code, message = description)
    /**
     * The status is also the code.
     */
    class OnTerminal(
        override val status: String = FAILED_EXECUTION,
        message: String = FAILED_MESSAGE
    ) : Error(status = status, message = message)
    class TerminalNotConnected : Error()
    object NotImplemented : Error()
    object InvalidAmount : Error()
    class InvalidDigitalSign : Error()
    class PermissionNonGranted(code: String, description: String) :
        Error(code = code, message = description)
    class CardExpired : Error()
    object TimeOut : Error()
    class UninitializedKey : Error()
    object InvalidIssuerAuth : Error()
    class CardRetired : Error()
    class DifferentCard : Error()

    object InternalServer : Error()
    object BadGateway : Error()
    object ServiceUnavailable : Error()
    object PaperlessPrinter : Error()
    class TimeOutTerminal : Error()
    class PinLock : Error()
    class DeviceNotFound : Error()
    class UninitializedTapOnPhoneSDK : Error()
    class UnsupportedCard : Error()
    /**
     * Also carries the masked card number and the card label shown to the user.
     */
    class SmartChargeError(
        code: String,
        description: String,
        maskedPan: String,
        labelCard: String
    ) : Error(code = code, message = description) {
        val pan: String = maskedPan
        val infoLabelCard: String = labelCard
    }
    /**
     * The error code and description that the server sent, with its HTTP code.
     */
    class ServerErrors(
        val httpCode: String = "",
        errorCode: String = FAILED_EXECUTION,
        description: String = FAILED_MESSAGE
    ) : Error(code = errorCode, message = description)
    object SmartNotInitialized : Error()
    class FirmwareUpdateNotRequired : Error()
    class FirmwareUpdateRequired : Error()
    object TimeOutTMS : Error()
    /**
     * Same code and message as the library's OpenPayError.ProductTypeNotAvailable().
     */
    class ProductTypeNotAvailable : Error(code = "9292", message = "ProductTypeNotAvailable")
    class CameraUsageDetected : Error()
    class ExternalCameraUsageDetected : Error()
    class MicrophoneUsageDetected : Error()
    object TMSRequestFailed : Error()
    object RequireRenewKeys : Error()
    class RejectedByProcessor(code: String, description: String) :
        Error(code = code, message = description)
}
