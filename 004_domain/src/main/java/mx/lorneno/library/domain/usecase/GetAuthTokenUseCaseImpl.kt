/*
 * Returns the repository's last JWT token unchanged, with no caching or checks of its own.
 */
package mx.lorneno.library.domain.usecase

import mx.lorneno.library.domain.repository.AuthTokenRepository

class GetAuthTokenUseCaseImpl(private val repository: AuthTokenRepository) : GetAuthTokenUseCase {

    override suspend fun invoke() = repository.getLastJwtToken()
}
