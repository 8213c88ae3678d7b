/*
 * Contract for setting the key-injected status of a merchant slot for a given serial.
 */
package mx.lorneno.library.domain.usecase.eglobal

interface UpdateMerchantSlotKeyInjectedBySlotUseCase {
    suspend operator fun invoke(slotKey: Int, serial: String, status: Int)
}
