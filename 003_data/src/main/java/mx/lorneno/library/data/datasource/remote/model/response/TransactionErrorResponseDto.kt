/*
 * Carries error details from a failed transaction response, read by Gson from JSON.
 */
package mx.lorneno.library.data.datasource.remote.model.response

import com.google.gson.annotations.SerializedName
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.GatewayResponseDto

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor for Gson and keeps the
 * defaults when keys are missing.
 */
data class TransactionErrorResponseDto(
    @SerializedName("gateway_response")
    val gatewayResponseDto: GatewayResponseDto = GatewayResponseDto(),
    @SerializedName("gateway_code")
    val gatewayCode: String? = null
)
