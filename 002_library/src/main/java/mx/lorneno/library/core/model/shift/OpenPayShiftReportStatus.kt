/*
 * Two possible outcomes for a shift report, stored in the report's status.
 */
package mx.lorneno.library.core.model.shift

enum class OpenPayShiftReportStatus {
    SUCCESS, FAILURE
}
