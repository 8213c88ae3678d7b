package mx.lorneno.library.domain.model.eglobal

/**
 * How the cardholder was verified on a smart terminal.
 */
enum class SmartVerificationMethod {
    NONE,
    PIN_OFFLINE,
    PIN_ONLINE,
    SIGNATURE,
    PIN_OFFLINE_SIGNATURE
}
