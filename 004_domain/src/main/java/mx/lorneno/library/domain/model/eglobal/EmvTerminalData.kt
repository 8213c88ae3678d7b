/*
 * Groups the EMV terminal values a charge carries, all held as strings.
 */
package mx.lorneno.library.domain.model.eglobal

data class EmvTerminalData(
    val affiliationNumber: String,
    val issuerAuthData: String,
    val issuerScript71: String,
    val issuerScript72: String,
    val requiresNewKey: String
)
