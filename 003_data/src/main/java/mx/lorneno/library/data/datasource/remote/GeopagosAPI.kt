/*
 * Declares the Retrofit endpoints for in-person payments. A device's configuration is fetched by
 * serial number, a charge or refund is requested with a body, and each is then confirmed by
 * reference number through a PATCH. Every call suspends and returns the raw Retrofit Response, so
 * callers must check isSuccessful and the body themselves.
 */
package mx.lorneno.library.data.datasource.remote

import mx.lorneno.library.data.datasource.remote.model.request.geopagos.PresentChargeRequestDto
import mx.lorneno.library.data.datasource.remote.model.request.geopagos.PresentRefundRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.DeviceConfigResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.RequestChargeResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.geopagos.RequestRefundResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface GeopagosAPI {

    @GET("api/v4/sales/present/configuration")
    suspend fun getDeviceConfiguration(
        @Query("serial_number") serial: String
    ): Response<DeviceConfigResponseDto>

    @POST("api/v4/payments/present")
    suspend fun requestCharge(
        @Body requestDto: PresentChargeRequestDto
    ): Response<RequestChargeResponseDto>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the relative paths on the other calls.
     */
    @PATCH("/api/v4/payments/{reference_number}/confirm")
    suspend fun confirmCharge(
        @Path("reference_number") refNumber: String
    ): Response<Unit>

    @PATCH("/api/v4/refunds/{reference_number}/confirm")
    suspend fun confirmRefund(
        @Path("reference_number") refNumber: String
    ): Response<Unit>

    @POST("api/v4/refunds/present")
    suspend fun requestRefund(
        @Body requestDto: PresentRefundRequestDto
    ): Response<RequestRefundResponseDto>

}
