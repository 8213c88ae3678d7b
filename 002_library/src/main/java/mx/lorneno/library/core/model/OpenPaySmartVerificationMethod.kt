/*
 * Enumerates the verification methods, from none to offline PIN plus signature.
 */
package mx.lorneno.library.core.model

enum class OpenPaySmartVerificationMethod {
    NONE,
    PIN_OFFLINE,
    PIN_ONLINE,
    SIGNATURE,
    PIN_OFFLINE_SIGNATURE,
}
