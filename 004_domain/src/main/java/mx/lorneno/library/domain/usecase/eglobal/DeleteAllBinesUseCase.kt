/*
 * Declares a suspending delete of all stored bines, returning an Int.
 */
package mx.lorneno.library.domain.usecase.eglobal

interface DeleteAllBinesUseCase {
    suspend operator fun invoke(): Int
}
