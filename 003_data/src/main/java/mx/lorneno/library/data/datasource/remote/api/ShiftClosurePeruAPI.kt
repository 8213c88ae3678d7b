/*
 * Declares a single Retrofit call to the same closed-list path as ShiftClosureAPI, but with no
 * page or size parameters and expecting a bare list of DayShiftListDto.
 */
package mx.lorneno.library.data.datasource.remote.api

import mx.lorneno.library.data.datasource.remote.model.request.shift.DayShiftListRequest
import mx.lorneno.library.data.datasource.remote.model.response.shift.DayShiftListDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ShiftClosurePeruAPI {
    @POST("\${merchant.id}/shifts/closed-list")
    suspend fun getDayShiftListPeru(
        @Body body: DayShiftListRequest
    ): Response<List<DayShiftListDto>>
}
