/*
 * Declares a suspending call that yields a token string, or null.
 */
package mx.lorneno.library.domain.usecase

interface GetAuthTokenUseCase {
    suspend operator fun invoke(): String?
}
