/*
 * Wraps a refund-control reply: Gson reads the trace id, status and timestamp as plain strings and
 * nests the RefundControlDataDto under the "data" key.
 */
package mx.lorneno.library.data.datasource.remote.model.response.refundControl

import com.google.gson.annotations.SerializedName

data class RefundControlResponseDto(
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: RefundControlDataDto,
    @SerializedName("timestamp")
    val timestamp: String
)
