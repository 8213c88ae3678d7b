/*
 * Declares suspending get and save pairs for two separately stored string tokens.
 */
package mx.lorneno.library.domain.datasource

interface AuthTokenLocalDataSource {
    suspend fun getToken(): String
    suspend fun saveToken(token: String)
    suspend fun getRefundToken(): String
    suspend fun saveRefundToken(token: String)
}
