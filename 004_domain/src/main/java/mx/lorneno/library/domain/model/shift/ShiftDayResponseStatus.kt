/*
 * Outcome of a day-totals request, carried in ShiftDayDetails.status.
 */
package mx.lorneno.library.domain.model.shift

enum class ShiftDayResponseStatus {
    SUCCESS,
    FAILURE
}
