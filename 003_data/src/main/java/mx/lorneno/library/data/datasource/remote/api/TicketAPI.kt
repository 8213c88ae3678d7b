/*
 * Declares one Retrofit POST that submits an installation ticket. Because the body type is Unit?,
 * callers learn success only from the response status.
 */
package mx.lorneno.library.data.datasource.remote.api

import mx.lorneno.library.data.datasource.remote.model.response.smart.InstallationTicketRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TicketAPI {
    /**
     * This path has no ${merchant.id} prefix, unlike the other APIs.
     */
    @POST("tickets/installation")
    suspend fun getInstallationTicket(
        @Body request: InstallationTicketRequestDto
    ): Response<Unit?>

}
