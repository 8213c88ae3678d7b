/*
 * Transaction status values; TransactionFilter takes a list of these whose entries may be null.
 */
package mx.lorneno.library.domain.model.transaction

enum class StatusFilter {
    COMPLETED,
    FAILED,
    CHARGE_PENDING,
    CANCELLED,
    ERROR,
    IN_PROGRESS
}
