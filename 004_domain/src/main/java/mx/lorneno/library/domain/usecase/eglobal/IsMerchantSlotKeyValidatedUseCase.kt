/*
 * Contract that gives a yes-or-no answer for a terminal serial and slot key.
 */
package mx.lorneno.library.domain.usecase.eglobal

fun interface IsMerchantSlotKeyValidatedUseCase {
    suspend operator fun invoke(serial: String, slotKey: Int): Boolean
}
