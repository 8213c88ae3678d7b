package mx.lorneno.library.domain.datasource

interface AuthTokenLocalDataSource {
    /**
     * Nullable, so callers must handle having no stored token.
     */
    suspend fun getToken(): String?
    suspend fun saveToken(token: String)
}
