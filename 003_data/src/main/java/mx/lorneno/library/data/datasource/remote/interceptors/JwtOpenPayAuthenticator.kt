package mx.lorneno.library.data.datasource.remote.interceptors

import kotlinx.coroutines.runBlocking
import mx.lorneno.library.domain.repository.AuthTokenRepository
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class JwtOpenPayAuthenticator(
    private val tokenRepository: AuthTokenRepository
) : Authenticator {

    /**
     * OkHttp calls this after an auth challenge. Returning null stops the retry and hands back the
     * original response.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        return runBlocking {
            try {
                // This retries with the last stored token rather than fetching a new one. An empty
                // token, or the token the rejected request already carried, ends the retry.
                val token = tokenRepository.getLastJwtToken()
                if (token.isNotEmpty() && response.request.header("Authorization") != "Bearer $token") {
                    tokenRepository.saveJwtToken(token)
                    response.request.newBuilder()
                        .header("Authorization", "Bearer $token")
                        .build()
                } else {
                    null
                }
            } catch (ex: Exception) {
                // A repository failure is logged and ends the retry instead of propagating.
                ex.printStackTrace()
                null
            }
        }
    }
}
