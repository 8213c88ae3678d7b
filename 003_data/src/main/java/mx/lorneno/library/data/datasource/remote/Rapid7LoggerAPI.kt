/*
 * Posts one log entry to the v1/noformat endpoint, with the token as the last path segment and the
 * map as the body.
 */
package mx.lorneno.library.data.datasource.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface Rapid7LoggerAPI {
    @POST("v1/noformat/{token_key_rapid7}")
    suspend fun log(
        @Path("token_key_rapid7") tokenKeyRapid7: String,
        @Body rapid7LoggerRequestDto: Map<String, String?>
    ): Response<Void>
}
