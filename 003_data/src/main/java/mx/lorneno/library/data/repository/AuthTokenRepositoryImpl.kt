/*
 * Reads and saves two JWT strings, the regular token and the refund token, by passing each call to
 * the local token data source without caching or checks. Each repository method maps to the data
 * source method for the same token kind.
 */
package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.AuthTokenLocalDataSource
import mx.lorneno.library.domain.repository.AuthTokenRepository

class AuthTokenRepositoryImpl(
    private val localTokenDataSource: AuthTokenLocalDataSource
) : AuthTokenRepository {

    override suspend fun getLastJwtRefundToken(): String {
        return localTokenDataSource.getRefundToken()
    }

    override suspend fun getLastJwtToken(): String {
        return localTokenDataSource.getToken()
    }

    override suspend fun saveJwtRefundToken(token: String) {
        localTokenDataSource.saveRefundToken(token)
    }

    override suspend fun saveJwtToken(token: String) {
        localTokenDataSource.saveToken(token)
    }
}
