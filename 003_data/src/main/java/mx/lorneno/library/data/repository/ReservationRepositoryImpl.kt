/*
 * Gives the reservation operations a repository over the injected data source: listing, check-in
 * cancellation, details, reauthorization and check-out. Each method is a one-line pass-through
 * with no shared state or caching. Any required order of calls is therefore left to callers and
 * the data source. Because the class is internal, code outside its module can reach it only
 * through the ReservationRepository interface.
 */
package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.ReservationDataSource
import mx.lorneno.library.domain.model.reservation.CheckOutAuthorization
import mx.lorneno.library.domain.model.reservation.CheckOutTransaction
import mx.lorneno.library.domain.model.reservation.GetReservationsRequest
import mx.lorneno.library.domain.model.reservation.Reauthorization
import mx.lorneno.library.domain.model.reservation.Reservation
import mx.lorneno.library.domain.model.reservation.ReservationDetails
import mx.lorneno.library.domain.model.reservation.TransactionReauthorization
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationRequest
import mx.lorneno.library.domain.model.reservation.cancellation.CheckInCancellationResponse
import mx.lorneno.library.domain.repository.ReservationRepository
import mx.lorneno.library.domain.util.Result

/**
 * Implementation of [ReservationRepository] that delegates to [ReservationDataSource]
 */
internal class ReservationRepositoryImpl(
    private val reservationDataSource: ReservationDataSource
) : ReservationRepository {

    /**
     * The request object is handed over as is, and the list result comes back without filtering or
     * sorting.
     */
    override suspend fun getReservations(request: GetReservationsRequest): Result<List<Reservation>> {
        return reservationDataSource.getReservations(request)
    }

    /**
     * Whether the cancellation succeeded is decided by the data source's Result; nothing is
     * inferred here.
     */
    override suspend fun checkInCancellation(request: CheckInCancellationRequest): Result<CheckInCancellationResponse> {
        return reservationDataSource.checkInCancellation(request)
    }

    /**
     * Details are looked up by a transaction id, not by a reservation object.
     */
    override suspend fun getReservationDetails(transactionId: String): Result<ReservationDetails> {
        return reservationDataSource.getReservationDetails(transactionId)
    }

    /**
     * A failed reauthorization is returned as a failure, without any retry.
     */
    override suspend fun createReauthorization(reauthorization: Reauthorization): Result<TransactionReauthorization> {
        return reservationDataSource.createReauthorization(reauthorization)
    }

    /**
     * The check-out authorization or failure reaches the caller exactly as the data source
     * produced it.
     */
    override suspend fun makeCheckOut(checkOutTransaction: CheckOutTransaction): Result<CheckOutAuthorization> {
        return reservationDataSource.makeCheckOut(checkOutTransaction)
    }
}
