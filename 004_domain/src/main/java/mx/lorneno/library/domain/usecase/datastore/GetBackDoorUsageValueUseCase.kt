package mx.lorneno.library.domain.usecase.datastore

/**
 * Whether the stored back-door values are in use.
 */
interface GetBackDoorUsageValueUseCase {
    suspend operator fun invoke(): Boolean
}
