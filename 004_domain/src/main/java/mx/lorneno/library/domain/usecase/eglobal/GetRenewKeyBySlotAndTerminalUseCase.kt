/*
 * Contract that takes a slot key and a terminal serial and returns an Int.
 */
package mx.lorneno.library.domain.usecase.eglobal

interface GetRenewKeyBySlotAndTerminalUseCase {
    suspend operator fun invoke(slotKey: Int, serial: String): Int
}
