/*
 * Outcome of a shift-report request, carried in ShiftReport.status.
 */
package mx.lorneno.library.domain.model.shift

enum class ShiftReportStatus {
    SUCCESS,
    FAILURE
}
