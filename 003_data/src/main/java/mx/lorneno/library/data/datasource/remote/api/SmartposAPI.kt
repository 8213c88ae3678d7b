/*
 * Declares Retrofit calls for smart POS terminal settings: a refund-control update keyed by serial
 * number, merchant profile lookups and a parameter update. The merchant-info endpoint can be
 * reached three ways, which differ only in where the terminal serial is carried.
 */
package mx.lorneno.library.data.datasource.remote.api

import mx.lorneno.library.data.datasource.remote.model.request.refundControl.RefundControlRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.profile.MerchantProfileResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.profile.UpdateParameterDto
import mx.lorneno.library.data.datasource.remote.model.response.profile.UpdateParameterRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.refundControl.RefundControlResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface SmartposAPI {

    /**
     * The serial number is URL-encoded into the path, and the refund settings go in the request
     * body.
     */
    @POST("\${merchant.id}/smartpos/terminals/refund-control/{serialNumber}")
    suspend fun refundControl(
        @Path(value = "serialNumber") serialNumber: String,
        @Body body: RefundControlRequestDto
    ): Response<RefundControlResponseDto>

    /**
     * The body type is nullable, so a successful response may still carry no profile.
     */
    @GET("\${merchant.id}/smartpos/merchant-info")
    suspend fun getMerchantProfile(): Response<MerchantProfileResponseDto?>

    /**
     * Sends the serial in the terminal_serial_number header instead of the URL.
     */
    @GET("\${merchant.id}/smartpos/merchant-info")
    suspend fun getMerchantProfileWithTerminalSerialNumber(
        @Header(value = "terminal_serial_number") terminalSerialNumber: String
    ): Response<MerchantProfileResponseDto?>

    /**
     * Sends the serial as an extra path segment instead.
     */
    @GET("\${merchant.id}/smartpos/merchant-info/{serialNumber}")
    suspend fun getMerchantProfileSerialNumber(
        @Path(value = "serialNumber") serialNumber: String
    ): Response<MerchantProfileResponseDto?>

    @POST("\${merchant.id}/smartpos/update-parameters")
    suspend fun setUpdateParameters(@Body request: UpdateParameterRequestDto): Response<UpdateParameterDto>
}
