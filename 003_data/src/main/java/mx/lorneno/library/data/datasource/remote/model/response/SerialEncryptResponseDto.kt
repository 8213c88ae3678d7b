/*
 * Describes a reply envelope with optional payload text in data, error details and a nested
 * response_code object.
 */
package mx.lorneno.library.data.datasource.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * Only status and timestamp lack defaults. status is typed Any, so it takes whatever JSON value
 * arrives.
 */
data class SerialEncryptResponseDto(
    @SerializedName("trace_id") val traceId: String? = null,
    @SerializedName("status") val status: Any,
    @SerializedName("data") val data: String? = null,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("path") val path: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("requestId") val requestId: String? = null,
    @SerializedName("response_code") val responseCode: SerialEncryptResponseCode? = null
)
