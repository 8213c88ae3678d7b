/*
 * Gathers card data, establishment, merchant, three string identifiers and a Double taxes amount
 * into one immutable value.
 */
package mx.lorneno.library.domain.model.geopagos

data class Confirmation(
    val additionalCardData: AdditionalCardData,
    val establishment: Establishment,
    val merchant: PaymentMerchant,
    val refNumber: String,
    val taxes: Double,
    val terminalId: String,
    val ticketNumber: String
)
