/*
 * Holds a card charge's details as eleven nullable strings, with no defaults, so callers pass
 * every argument even if null.
 */
package mx.lorneno.library.core.model.extra

data class ChargeTransaction(
    val authorizationCod: String?,
    val bankCod: String?,
    val transactionDate: String?,
    val bin: String?,
    val span: String?,
    val bankName: String?,
    val type: String?,
    val brand: String?,
    val cardNumber: String?,
    val id: String?,
    val gatewayCardPresent: String?
)
