/*
 * Models every failure the library can report as one closed set of error values, each carrying a
 * code, a message and an error body. Fixed conditions are singleton objects that all inherit the
 * base defaults, while cases that need details from the caller are classes that take their own
 * code and message. Because the base is sealed, a Kotlin when over an OpenPayError can cover every
 * subtype without an else branch.
 */
package mx.lorneno.library.core.model

/**
 * Subclasses override these properties and also pass the same values up to this constructor, so
 * the base values and the overrides always agree. Any argument a subclass does not pass keeps its
 * default here.
 */
sealed class OpenPayError(
    open val code: String = "-1",
    open val message: String = "Failed execution",
    open val errorBody: String = ""
) {
    /**
     * Each object is one shared instance, so every object reports code "-1" and message "Failed
     * execution". Callers can tell these cases apart only by their type, not by their code.
     */
    object NotFound : OpenPayError()
    object Network : OpenPayError()
    object RequireRenewKeys : OpenPayError()
    object TimeOut : OpenPayError()
    object TimeOutTMS : OpenPayError()
    object Unknown : OpenPayError()
    object NotImplemented : OpenPayError()
    object UnsupportedVersion : OpenPayError()
    object InternalError : OpenPayError()
    object UninitializedSmart : OpenPayError()
    object TMSRequestFailed : OpenPayError()
    object InternalServer : OpenPayError()
    object PaperlessPrinter : OpenPayError()
    object BadGateway: OpenPayError()
    object CancelFromUser : OpenPayError()
    object ServiceUnavailable : OpenPayError()


    /**
     * Server is the only subtype that sets its own errorBody. Every other subtype reports the base
     * default.
     */
    class Server(
        override val code: String,
        override val message: String,
        override val errorBody: String
    ) : OpenPayError(code, message, errorBody)

    /**
     * From here on, each class must be given a code and a message when it is created, so two
     * instances of the same class can carry different values. These are not data classes, so two
     * instances with equal values still compare by identity.
     */
    class ServerErrors(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class Unauthorized(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)


    class PinLock(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class UninitializedKey(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class InvalidAmount(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class DifferentCard(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class UnsupportedCard(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class CardRetired(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class CardExpired(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class TimeOutTerminal(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class FirmwareUpdateRequired(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class PermissionNonGranted(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class DeviceNotFound(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class TerminalNotConnected(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class OnTerminal(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class RejectedByProcessor(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class FirmwareUpdateNotRequired(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class InvalidDigitalSign(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class InvalidIssuerAuth(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    /**
     * This is the only class with defaults of its own: ProductTypeNotAvailable() gives code "9292"
     * and message "ProductTypeNotAvailable", and a caller can still override either one.
     */
    class ProductTypeNotAvailable(
        override val code: String = "9292",
        override val message: String = "ProductTypeNotAvailable"
    ) : OpenPayError(code, message)

    /**
     * SmartChargeError also carries pan and infoLabelCard, which the base class does not declare.
     * A caller must check for this type before it can read them.
     */
    class SmartChargeError(
        override val code: String,
        override val message: String,
        val pan: String,
        val infoLabelCard: String
    ) : OpenPayError(code, message)


    class MicrophoneUsageDetected(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class CameraUsageDetected(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)

    class ExternalCameraUsageDetected(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)
    // HCE

    class UninitializedTapOnPhoneSDK(
        override val code: String,
        override val message: String
    ) : OpenPayError(code, message)
}
