package mx.lorneno.library.core.feature

import androidx.annotation.Keep
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.reservation.OpenPayCheckOutAuthorization
import mx.lorneno.library.core.model.reservation.OpenPayCheckOutTransaction
import mx.lorneno.library.core.model.reservation.OpenPayGetReservationsRequest
import mx.lorneno.library.core.model.reservation.OpenPayReauthorizationRequest
import mx.lorneno.library.core.model.reservation.OpenPayReservation
import mx.lorneno.library.core.model.reservation.OpenPayReservationDetails
import mx.lorneno.library.core.model.reservation.OpenPayTransactionReauthorization
import mx.lorneno.library.core.model.reservation.cancellation.OpenPayCheckInCancellationRequest
import mx.lorneno.library.core.model.reservation.cancellation.OpenPayCheckInCancellationResponse

/**
 * Controller interface for handling reservation-related operations.
 *
 * This interface provides suspend functions for interacting with reservation APIs
 * such as retrieving reservations, making checkouts, and performing cancellations or
 * reauthorizations.
 *
 * Use this interface to build reservation flows in your application.
 */
@Keep
interface ReservationsController {

    /**
     * Returns the list of reservations based on the given filters.
     *
     * @param request Parameters to filter reservations.
     * @return An [OpenPayResult] with a list of reservations or an error.
     */
    suspend fun getReservations(request: OpenPayGetReservationsRequest): OpenPayResult<List<OpenPayReservation>>

    /**
     * Returns detailed information about a specific reservation.
     *
     * @param transactionId The unique transaction ID of the reservation.
     * @return An [OpenPayResult] containing the reservation details or an error.
     */
    suspend fun getReservationDetails(transactionId: String): OpenPayResult<OpenPayReservationDetails>

    /**
     * Cancels a reservation and retrieves the cancellation response.
     *
     * @param request Cancellation request data including reservation details.
     * @return An [OpenPayResult] with the cancellation response or an error.
     */
    suspend fun checkInCancellation(request: OpenPayCheckInCancellationRequest): OpenPayResult<OpenPayCheckInCancellationResponse>

    /**
     * Creates a reauthorization for an existing reservation.
     *
     * @param reauthorization Data for reauthorizing the reservation.
     * @return An [OpenPayResult] containing the new reauthorization info or an error.
     */
    suspend fun createReauthorization(reauthorization: OpenPayReauthorizationRequest): OpenPayResult<OpenPayTransactionReauthorization>

    /**
     * Completes the checkout process for a reservation.
     *
     * @param checkOutTransaction Data needed to make the checkout.
     * @return An [OpenPayResult] with authorization details or an error.
     */
    suspend fun makeCheckOut(checkOutTransaction: OpenPayCheckOutTransaction): OpenPayResult<OpenPayCheckOutAuthorization>
}
