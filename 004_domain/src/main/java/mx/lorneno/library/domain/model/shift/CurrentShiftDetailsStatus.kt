/*
 * Success or failure flag of a current-shift details response.
 */
package mx.lorneno.library.domain.model.shift

enum class CurrentShiftDetailsStatus {
    SUCCESS,
    FAILURE
}
