/*
 * Lists the four stages a reservation's transaction subtype can name.
 */
package mx.lorneno.library.domain.model.reservation

enum class ReservationStatus {
    CHECK_IN,
    CHECK_IN_REAUTHORIZATION,
    CHECK_OUT,
    CHECK_IN_CANCELLED
}
