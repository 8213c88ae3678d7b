/*
 * Contract for a suspending call that returns the count of bines as a plain Int.
 */
package mx.lorneno.library.domain.usecase.eglobal

interface GetBinesCountUseCase {
    suspend operator fun invoke(): Int
}
