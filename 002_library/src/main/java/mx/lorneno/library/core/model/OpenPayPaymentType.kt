/*
 * Tells whether the payments in a plan carry interest.
 */
package mx.lorneno.library.core.model

enum class OpenPayPaymentType{
    WITHOUT_INTEREST,
    WITH_INTEREST
}
