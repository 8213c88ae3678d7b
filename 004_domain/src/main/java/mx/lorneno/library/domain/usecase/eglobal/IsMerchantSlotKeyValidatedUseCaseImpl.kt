/*
 * Answers the slot key check by delegating to the repository with named arguments; unlike the
 * insert use cases, it stays on the caller's dispatcher.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.repository.EglobalRepository

class IsMerchantSlotKeyValidatedUseCaseImpl(
    private val repository: EglobalRepository
) : IsMerchantSlotKeyValidatedUseCase {
    override suspend fun invoke(serial: String, slotKey: Int): Boolean {
        return repository.isMerchantSlotKeyValidated(serial = serial, slotKey = slotKey)
    }
}
