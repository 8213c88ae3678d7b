/*
 * Gson fills this checkout reply from the remote service, taking each value from the JSON key
 * named in its @SerializedName annotation.
 */
package mx.lorneno.library.data.datasource.remote.model.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * postDataCode reads the key pos_data_code, because the annotation, not the property name, picks
 * which key is matched.
 */
data class CheckOutResponseDto(
    @SerializedName("authorization")
    val authorization: String,
    @SerializedName("rrn")
    val rrn: String,
    @SerializedName("response_code")
    val responseCode: String,
    @SerializedName("pos_data_code")
    val postDataCode: String,
    @SerializedName("operation_date")
    val operationDate: String,
    @SerializedName("message_sent")
    val messageSent: Boolean
)
