/*
 * A fixed set of four payment methods, whose ordinals follow declaration order.
 */
package mx.lorneno.library.core.model.extra

enum class PaymentMethod {
    CARD_PRESENT, LINK_COBRO, QR, CARD
}
