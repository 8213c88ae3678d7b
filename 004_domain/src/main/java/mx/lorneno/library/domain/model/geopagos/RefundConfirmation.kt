/*
 * Groups a refund's confirmation details (card, establishment, merchant and reference
 * identifiers), all non-null.
 */
package mx.lorneno.library.domain.model.geopagos

data class RefundConfirmation(
    val additionalCardData: AdditionalCardData,
    val establishment: Establishment,
    val merchant: PaymentMerchant,
    val refNumber: String,
    val terminalId: String,
    val ticketNumber: String,
    val type: String,
)
