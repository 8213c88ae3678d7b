/*
 * Payment channels a transaction can use; TransactionFilter can filter by one.
 */
package mx.lorneno.library.domain.model.transaction

enum class PaymentMethod  {
    CARD_PRESENT,
    LINK_COBRO,
    QR,
    CARD
}
