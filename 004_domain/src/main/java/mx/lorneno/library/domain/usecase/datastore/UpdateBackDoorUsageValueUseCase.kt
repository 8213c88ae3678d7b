package mx.lorneno.library.domain.usecase.datastore

import mx.lorneno.library.domain.model.datastore.SecureInfo

/**
 * Stores the back-door flag and returns the stored values after the change.
 */
interface UpdateBackDoorUsageValueUseCase {
    suspend operator fun invoke(backDoorUsageValue: Boolean): SecureInfo
}
