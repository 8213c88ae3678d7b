/*
 * Contract for storing a terminal capacity value given as a string.
 */
package mx.lorneno.library.domain.usecase.eglobal

interface UpdateTerminalCapacityDataUseCase {
    suspend operator fun invoke(terminalCapacity: String)
}
