/*
 * Lists reservation status values; ordinals follow this declaration order.
 */
package mx.lorneno.library.core.model.reservation

enum class OpenPayReservationStatus {
    CHECK_IN,
    CHECK_IN_REAUTHORIZATION,
    CHECK_OUT,
    CHECK_IN_CANCELLED
}
