/*
 * Declares Retrofit calls for shift closing: reading a terminal's open period, closing a shift,
 * and listing closed shifts filtered by a request body with page and size query paging.
 */
package mx.lorneno.library.data.datasource.remote.api

import mx.lorneno.library.data.datasource.remote.model.request.shift.DayShiftListRequest
import mx.lorneno.library.data.datasource.remote.model.request.shift.ShiftClosureRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.shift.ClosedShiftsResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.shift.CurrentShiftResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.shift.ShiftClosureResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShiftClosureAPI {
    /**
     * This is a POST so that the filter can travel in the body; page and size are left out of the
     * URL when null.
     */
    @POST("\${merchant.id}/shifts/closed-list")
    suspend fun getDayShiftList(
        @Body body: DayShiftListRequest,
        @Query(value = "page") page: Int?,
        @Query(value = "size") size: Int?,
    ): Response<ClosedShiftsResponseDto>

    /**
     * Looks up the current period by terminal serial, which is passed as the serial query
     * parameter.
     */
    @GET("\${merchant.id}/period/current")
    suspend fun getCurrentShift(
        @Query(value = "serial") terminalSerial: String
    ): Response<CurrentShiftResponseDto>

    @POST("\${merchant.id}/shifts/close")
    suspend fun closeShift(
        @Body body: ShiftClosureRequestDto
    ): Response<ShiftClosureResponseDto>
}
