/*
 * Declares a suspending action that returns nothing to its caller.
 */
package mx.lorneno.library.domain.usecase.eglobal

interface CheckTerminalCapacityDataUseCase {
    suspend operator fun invoke()
}
