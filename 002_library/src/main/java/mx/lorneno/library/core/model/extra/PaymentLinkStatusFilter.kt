/*
 * Payment link statuses that a PaymentLinkFilter can select by.
 */
package mx.lorneno.library.core.model.extra

enum class PaymentLinkStatusFilter {
    CANCELLED,AVAILABLE,PROCESSED,EXPIRED
}
