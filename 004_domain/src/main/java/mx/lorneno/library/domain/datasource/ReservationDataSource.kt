/*
 * Declares five suspending calls, each wrapping its answer in Result. A Reservation from
 * getReservations carries the transactionId that getReservationDetails takes. The details hold
 * orderId and roomFolio, and each HotelInfo holds an internalFolio; Reauthorization,
 * CheckOutTransaction and CheckInCancellationRequest name these same fields.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.reservation.CheckOutAuthorization
import mx.lorneno.library.domain.model.reservation.CheckOutTransaction
import mx.lorneno.library.domain.model.reservation.GetReservationsRequest
import mx.lorneno.library.domain.model.reservation.Reauthorization
import mx.lorneno.library.domain.model.reservation.Reservation
import mx.lorneno.library.domain.model.reservation.ReservationDetails
import mx.lorneno.library.domain.model.reservation.TransactionReauthorization
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationRequest
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationResponse
import mx.lorneno.library.domain.util.Result

/**
 * Remote source of hotel reservations: history, details, reauthorization, cancellation and
 * check-out.
 */
interface ReservationDataSource {
    suspend fun getReservations(request: GetReservationsRequest): Result<List<Reservation>>
    suspend fun getReservationDetails(transactionId: String): Result<ReservationDetails>
    suspend fun createReauthorization(reauthorization: Reauthorization): Result<TransactionReauthorization>
    suspend fun checkInCancellation(request: CheckInCancellationRequest): Result<CheckInCancellationResponse>
    /**
     * The amount is sent as a BigDecimal, while the reservation amounts this interface returns are
     * Double.
     */
    suspend fun makeCheckOut(checkOutTransaction: CheckOutTransaction): Result<CheckOutAuthorization>
}
