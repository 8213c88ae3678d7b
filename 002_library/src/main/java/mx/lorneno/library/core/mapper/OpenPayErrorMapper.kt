/*
 * Translates each domain Error into its public OpenPayError counterpart, so library callers
 * receive only OpenPayError values. Singleton cases map to singleton cases. Cases that carry data
 * forward their code and message, plus errorBody for Server and pan and infoLabelCard for
 * SmartChargeError. The when is the function's value and has no else branch, so every Error
 * subtype must appear, and adding one breaks compilation until it is mapped here.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.domain.model.Error

fun Error.mapToLibraryModel() =
    when (this) {
        // Object cases are matched by equality without is, while data-carrying subclasses use is
        // so their fields can be read through smart casting.
        Error.Unknown -> OpenPayError.Unknown
        Error.Network -> OpenPayError.Network
        is Error.Server -> OpenPayError.Server(code, message, errorBody)
        Error.InternalServer -> OpenPayError.InternalServer
        Error.BadGateway -> OpenPayError.BadGateway
        Error.ServiceUnavailable -> OpenPayError.ServiceUnavailable
        Error.NotFound -> OpenPayError.NotFound
        Error.PaperlessPrinter -> OpenPayError.PaperlessPrinter
        is Error.Unauthorized -> OpenPayError.Unauthorized(code, message)
        is Error.OnTerminal -> OpenPayError.OnTerminal(code, message)
        is Error.TerminalNotConnected -> OpenPayError.TerminalNotConnected(code, message)
        Error.NotImplemented -> OpenPayError.NotImplemented
        is Error.InvalidAmount -> OpenPayError.InvalidAmount(code, message)
        is Error.InvalidDigitalSign -> OpenPayError.InvalidDigitalSign(code, message)
        is Error.PermissionNonGranted -> OpenPayError.PermissionNonGranted(code, message)
        is Error.CardExpired -> OpenPayError.CardExpired(code, message)
        // TimeOut maps with no code, unlike TimeOutTerminal below, so callers can tell the two
        // timeout kinds apart.
        Error.TimeOut -> OpenPayError.TimeOut
        is Error.TimeOutTerminal -> OpenPayError.TimeOutTerminal(code, message)
        is Error.UninitializedKey -> OpenPayError.UninitializedKey(code, message)
        is Error.InvalidIssuerAuth -> OpenPayError.InvalidIssuerAuth(code, message)
        is Error.CardRetired -> OpenPayError.CardRetired(code, message)
        is Error.DifferentCard -> OpenPayError.DifferentCard(code, message)
        is Error.PinLock -> OpenPayError.PinLock(code, message)
        is Error.DeviceNotFound -> OpenPayError.DeviceNotFound(code, message)
        is Error.UninitializedTapOnPhoneSDK -> OpenPayError.UninitializedTapOnPhoneSDK(code, message)
        is Error.UnsupportedCard -> OpenPayError.UnsupportedCard(code, message)
        is Error.SmartChargeError -> OpenPayError.SmartChargeError(code, message, pan, infoLabelCard)
        is Error.ServerErrors -> OpenPayError.ServerErrors(code, message)
        // This is the only case whose name differs between layers: SmartNotInitialized becomes
        // UninitializedSmart, so a search by one name will not find the other.
        Error.SmartNotInitialized -> OpenPayError.UninitializedSmart
        is Error.FirmwareUpdateNotRequired -> OpenPayError.FirmwareUpdateNotRequired(code, message)
        is Error.FirmwareUpdateRequired -> OpenPayError.FirmwareUpdateRequired(code, message)
        Error.TimeOutTMS -> OpenPayError.TimeOutTMS
        is Error.ProductTypeNotAvailable -> OpenPayError.ProductTypeNotAvailable(code, message)
        is Error.CameraUsageDetected -> OpenPayError.CameraUsageDetected(code, message)
        is Error.ExternalCameraUsageDetected -> OpenPayError.ExternalCameraUsageDetected(code, message)
        is Error.MicrophoneUsageDetected -> OpenPayError.MicrophoneUsageDetected(code, message)
        Error.TMSRequestFailed -> OpenPayError.TMSRequestFailed
        Error.RequireRenewKeys -> OpenPayError.RequireRenewKeys
        is Error.RejectedByProcessor -> OpenPayError.RejectedByProcessor(
            code,
            message
        )
    }
