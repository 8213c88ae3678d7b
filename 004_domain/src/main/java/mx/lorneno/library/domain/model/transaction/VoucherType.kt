/*
 * Kinds of voucher a transaction can have, matched through TransactionFilter.voucherType.
 */
package mx.lorneno.library.domain.model.transaction

enum class VoucherType {
    PURCHASE,
    REFUND,
    ANNULMENT,
    PREAUTHORIZED
}
