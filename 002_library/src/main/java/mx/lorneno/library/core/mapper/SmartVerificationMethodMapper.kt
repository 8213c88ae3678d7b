/*
 * Translates the card verification method between the domain enum and the library enum in both
 * directions. Each constant maps to the constant of the same name, so a round trip returns the
 * value it started with.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPaySmartVerificationMethod
import mx.lorneno.library.domain.model.eglobal.SmartVerificationMethod

/**
 * Both when expressions are exhaustive without an else. A constant added to either enum must be
 * mapped in both functions, or the build fails.
 */
fun SmartVerificationMethod.mapToLibraryModel(): OpenPaySmartVerificationMethod=
    when (this) {
        SmartVerificationMethod.NONE -> OpenPaySmartVerificationMethod.NONE
        SmartVerificationMethod.PIN_OFFLINE -> OpenPaySmartVerificationMethod.PIN_OFFLINE
        SmartVerificationMethod.PIN_ONLINE -> OpenPaySmartVerificationMethod.PIN_ONLINE
        SmartVerificationMethod.SIGNATURE -> OpenPaySmartVerificationMethod.SIGNATURE
        SmartVerificationMethod.PIN_OFFLINE_SIGNATURE -> OpenPaySmartVerificationMethod.PIN_OFFLINE_SIGNATURE
    }

fun OpenPaySmartVerificationMethod.mapToDomainModel(): SmartVerificationMethod =
    when(this) {
        OpenPaySmartVerificationMethod.NONE -> SmartVerificationMethod.NONE
        OpenPaySmartVerificationMethod.PIN_OFFLINE -> SmartVerificationMethod.PIN_OFFLINE
        OpenPaySmartVerificationMethod.PIN_ONLINE -> SmartVerificationMethod.PIN_ONLINE
        OpenPaySmartVerificationMethod.SIGNATURE -> SmartVerificationMethod.SIGNATURE
        OpenPaySmartVerificationMethod.PIN_OFFLINE_SIGNATURE -> SmartVerificationMethod.PIN_OFFLINE_SIGNATURE
    }
