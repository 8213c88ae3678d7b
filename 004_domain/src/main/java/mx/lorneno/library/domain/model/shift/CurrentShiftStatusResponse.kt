/*
 * Success or failure flag of a current-shift number response.
 */
package mx.lorneno.library.domain.model.shift

enum class CurrentShiftStatusResponse {
    SUCCESS,
    FAILURE
}
