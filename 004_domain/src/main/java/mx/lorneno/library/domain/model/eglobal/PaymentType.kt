/*
 * Two kinds of payment plan: with or without interest.
 */
package mx.lorneno.library.domain.model.eglobal

enum class PaymentType {
    WITHOUT_INTEREST, WITH_INTEREST
}
