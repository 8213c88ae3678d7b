/*
 * Lists the nine statuses a report transaction can carry.
 */
package mx.lorneno.library.domain.model.reports

enum class ReportTransactionStatus {
    COMPLETED,
    IN_PROGRESS,
    FAILED,
    EXPIRED,
    CANCELLED,
    CHARGE_PENDING,
    PENDING_CONFIRMATION,
    PENDING_TO_REFUND,
    ERROR
}
