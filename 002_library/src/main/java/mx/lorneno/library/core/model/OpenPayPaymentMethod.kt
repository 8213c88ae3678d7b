/*
 * Enumerates payment methods as plain constants carrying no extra data.
 */
package mx.lorneno.library.core.model

enum class OpenPayPaymentMethod {
    CARD_PRESENT,
    LINK_COBRO,
    QR,
    CARD
}
