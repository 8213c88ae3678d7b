/*
 * Forwards the GetUpdatePackage request to TmsRepository.getUpdatePackageInstall and returns its
 * Result unchanged; the same request given to GetUpdatePackageUseCaseImpl reaches getUpdatePackage
 * instead.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.repository.TmsRepository
import mx.lorneno.library.domain.tms.GetUpdatePackage
import mx.lorneno.library.domain.tms.TMSUpdatePackageInstall
import mx.lorneno.library.domain.util.Result

class GetUpdatePackageInstallUseCaseImpl(
    private val repository: TmsRepository
) : GetUpdatePackageInstallUseCase {

    override suspend fun invoke(request: GetUpdatePackage): Result<TMSUpdatePackageInstall> =
        repository.getUpdatePackageInstall(request)
}
