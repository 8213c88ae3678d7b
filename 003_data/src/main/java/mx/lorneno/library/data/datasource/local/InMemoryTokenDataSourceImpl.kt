/*
 * Holds the auth token and refund token in memory for one instance; each getter returns the last
 * value saved, or an empty string before any save.
 */
package mx.lorneno.library.data.datasource.local

import mx.lorneno.library.domain.datasource.AuthTokenLocalDataSource

class InMemoryTokenDataSourceImpl:AuthTokenLocalDataSource {

    private var authToken: String = ""
    private var authRefundToken: String = ""

    override suspend fun getRefundToken(): String {
        return authRefundToken
    }

    override suspend fun getToken(): String {
        return authToken
    }

    override suspend fun saveRefundToken(token: String) {
        this.authRefundToken = token
    }

    override suspend fun saveToken(token: String) {
        this.authToken = token
    }
}
