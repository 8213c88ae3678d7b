/*
 * Carries a token reply that Gson maps from JSON keys accessToken, expiresIn and tokenType, with
 * expiresIn kept as text.
 */
package mx.lorneno.library.data.datasource.remote.model.response

import com.google.gson.annotations.SerializedName

data class AuthTokenResponse(

    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("expiresIn")
    val expiresIn: String,
    @SerializedName("tokenType")
    val tokenType: String
)
