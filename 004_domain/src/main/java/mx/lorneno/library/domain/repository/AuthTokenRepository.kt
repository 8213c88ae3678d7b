/*
 * Saves and reads back the last JWT token and JWT refund token; both getters return a non-null
 * String.
 */
package mx.lorneno.library.domain.repository

interface AuthTokenRepository {
    suspend fun saveJwtToken(token: String)
    suspend fun getLastJwtToken(): String
    suspend fun saveJwtRefundToken(token: String)
    suspend fun getLastJwtRefundToken(): String
}
