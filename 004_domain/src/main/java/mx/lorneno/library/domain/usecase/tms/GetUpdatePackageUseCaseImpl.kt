/*
 * Gets the update package from the injected TmsRepository's getUpdatePackage and returns its
 * Result unchanged; each of the three tms repository use cases takes its repository at
 * construction, so they can share one instance.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.repository.TmsRepository
import mx.lorneno.library.domain.tms.GetUpdatePackage
import mx.lorneno.library.domain.tms.TMSUpdatePackage
import mx.lorneno.library.domain.util.Result

class GetUpdatePackageUseCaseImpl(
    private val repository: TmsRepository
) : GetUpdatePackageUseCase {

    override suspend fun invoke(request: GetUpdatePackage): Result<TMSUpdatePackage> =
        repository.getUpdatePackage(request)
}
