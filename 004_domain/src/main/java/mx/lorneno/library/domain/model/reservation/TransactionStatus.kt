/*
 * Lists five statuses a hotel operation in HotelInfo can have.
 */
package mx.lorneno.library.domain.model.reservation

enum class TransactionStatus {
    COMPLETED,
    IN_PROGRESS,
    CANCELLED,
    ERROR,
    FAILED
}
