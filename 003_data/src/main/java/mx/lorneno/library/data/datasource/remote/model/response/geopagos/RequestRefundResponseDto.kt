/*
 * Unwraps the top-level data key of a refund response into RefundData.
 */
package mx.lorneno.library.data.datasource.remote.model.response.geopagos

import com.google.gson.annotations.SerializedName

internal data class RequestRefundResponseDto(
    @SerializedName("data")
    val refund: RefundData
)
