/*
 * Declares the Retrofit endpoints for hotel reservations: listing check-in history for a terminal,
 * fetching one reservation's detail, cancelling a check-in, creating a reauthorization and
 * checking out. Each call is a suspend function that returns a Retrofit Response. An HTTP error
 * status therefore comes back as an unsuccessful response rather than as an exception, and the
 * caller must check isSuccessful.
 */
package mx.lorneno.library.data.datasource.remote.api

import mx.lorneno.library.data.datasource.remote.model.request.reservation.CheckOutRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.reservation.ReauthorizationRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.reservation.cancellation.CheckInCancellationRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.reservation.CheckOutResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reservation.ReservationDetailsResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reservation.TransactionReauthorizationResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reservations.ReservationsResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.reservations.cancellation.CheckInCancellationResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReservationAPI {

    /**
     * The terminal id is placed in the path. Retrofit drops any optional filter left null from the
     * query string, and passes limit and offset through unchanged for paging.
     */
    @GET("\${merchant.id}/{idTerminal}/transactions/checkin-history")
    suspend fun getReservations(
        @Path(value = "idTerminal") idTerminal: String,
        @Query(value = "date") date: String?,
        @Query(value = "roomFolio") roomFolio: String?,
        @Query(value = "limit") limit: Int?,
        @Query(value = "offset") offset: Int?
    ): Response<ReservationsResponseDto>

    @POST("\${merchant.id}/transaction/hotel-cancellation")
    suspend fun checkInCancellation(
        @Body request: CheckInCancellationRequestDto
    ): Response<CheckInCancellationResponseDto>

    /**
     * The transaction id goes in the query string here, whereas
     * TransactionAPI.getTransactionDetail puts it in the path.
     */
    @GET("\${merchant.id}/transactions/detail-checkin")
    suspend fun getReservationDetails(
        @Query(value = "transactionId") transactionId: String
    ): Response<ReservationDetailsResponseDto>


    @POST("\${merchant.id}/transaction/create-reauthorization")
    suspend fun createReauthorization(@Body reauthorizationRequestDto: ReauthorizationRequestDto): Response<TransactionReauthorizationResponseDto>

    @POST("\${merchant.id}/transaction/check-out")
    suspend fun makeCheckOut(@Body checkOutRequestDto: CheckOutRequestDto): Response<CheckOutResponseDto>

}
