/*
 * Holds optional criteria for querying payment links; every field defaults to null so callers set
 * only what they need, and the status list may also contain null entries.
 */
package mx.lorneno.library.domain.model.link

data class PaymentLinkFilter(
    val startDate: String? = null,
    val endDate: String? = null,
    val nameOrLastName: String? = null,
    val limit: Int? = null,
    val offset: Int? = null,
    val status: List<PaymentLinkStatus?>? = null,
    val serial: String? = null
)
