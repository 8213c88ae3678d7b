/*
 * Lists the four states a payment link can have, which PaymentLinkFilter uses in its status list.
 */
package mx.lorneno.library.domain.model.link

enum class PaymentLinkStatus {
    AVAILABLE, EXPIRED, CANCELLED, PROCESSED
}
