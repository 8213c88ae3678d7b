/*
 * Closed set of voucher kinds; exhaustive when expressions must cover each constant.
 */
package mx.lorneno.library.core.model

enum class OpenPayVoucherType {
    PURCHASE,
    REFUND,
    ANNULMENT,
    PREAUTHORIZED
}
