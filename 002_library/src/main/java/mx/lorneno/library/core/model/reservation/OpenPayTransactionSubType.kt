package mx.lorneno.library.core.model.reservation

/**
 * Ordinals follow declaration order: check-in, reauthorization, then checkout.
 */
enum class OpenPayTransactionSubType {
    CHECK_IN,
    REAUTHORIZATION,
    CHECKOUT
}
