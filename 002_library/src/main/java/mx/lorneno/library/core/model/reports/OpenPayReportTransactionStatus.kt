/*
 * Lists the states that OpenPayReportTransaction.status can hold.
 */
package mx.lorneno.library.core.model.reports

enum class OpenPayReportTransactionStatus {
    COMPLETED,
    IN_PROGRESS,
    FAILED,
    CANCELLED,
    PENDING_TO_REFUND,
    CHARGE_PENDING,
    PENDING_CONFIRMATION,
    EXPIRED,
    ERROR
}
