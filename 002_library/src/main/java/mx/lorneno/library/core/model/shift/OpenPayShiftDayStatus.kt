/*
 * Two possible outcomes for a shift-day result, stored in the day details' status.
 */
package mx.lorneno.library.core.model.shift

enum class OpenPayShiftDayStatus {
    SUCCESS, FAILURE
}
