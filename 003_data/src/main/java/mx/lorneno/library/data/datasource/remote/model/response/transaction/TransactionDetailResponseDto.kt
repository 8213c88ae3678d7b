/*
 * Holds a transaction detail JSON response, which Gson maps field by field using the
 * SerializedName keys.
 */
package mx.lorneno.library.data.datasource.remote.model.response.transaction

import com.google.gson.annotations.SerializedName

/**
 * The payload sits in data, while trace id, status and timestamp remain unparsed strings.
 */
data class TransactionDetailResponseDto(
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: TransactionDetailDataDto,
    @SerializedName("timestamp") val timestamp: String
)
