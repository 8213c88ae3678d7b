/*
 * Contract for setting a renew-key status for one slot and serial.
 */
package mx.lorneno.library.domain.usecase.eglobal

interface UpdateRenewKeyBySlotAndTerminalUseCase {
    suspend operator fun invoke(status: Int, slotKey: Int, serial: String)
}
