package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.repository.EglobalRepository

class IsMerchantSlotKeyValidatedUseCaseImpl(
    private val repository: EglobalRepository
) : IsMerchantSlotKeyValidatedUseCase {
    override suspend fun invoke(serial: String, slotKey: Int): Boolean {
        // Named arguments map slotKey onto the repository's slot parameter explicitly.
        return repository.isMerchantSlotKeyValidated(serial = serial, slot = slotKey)
    }
}
