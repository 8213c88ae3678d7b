/*
 * Holds a code, a message, a serial and an integer response time; Gson writes the time under the
 * key response_time.
 */
package mx.lorneno.library.data.datasource.remote.model.request.tms

import com.google.gson.annotations.SerializedName

data class ProofOfLifeDto (
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("response_time")
    val responseTime: Int,
    @SerializedName("serial")
    val serial: String
)
