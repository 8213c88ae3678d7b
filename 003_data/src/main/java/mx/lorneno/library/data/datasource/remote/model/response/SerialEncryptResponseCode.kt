/*
 * Code and message pair, both nullable, read from the nested response_code object.
 */
package mx.lorneno.library.data.datasource.remote.model.response

import com.google.gson.annotations.SerializedName

data class SerialEncryptResponseCode(
    @SerializedName("code") val code: String?,
    @SerializedName("message") val message: String?
)
