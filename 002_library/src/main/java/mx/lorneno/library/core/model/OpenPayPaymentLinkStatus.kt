/*
 * States a payment link can be in, used as filter values.
 */
package mx.lorneno.library.core.model

enum class OpenPayPaymentLinkStatus{
    AVAILABLE,
    EXPIRED,
    CANCELLED,
    PROCESSED,
}
