/*
 * Declares getting a TMSUpdatePackageInstall from a GetUpdatePackage request, the same request
 * type GetUpdatePackageUseCase takes.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.tms.GetUpdatePackage
import mx.lorneno.library.domain.tms.TMSUpdatePackageInstall
import mx.lorneno.library.domain.util.Result

interface GetUpdatePackageInstallUseCase {
    suspend operator fun invoke(request: GetUpdatePackage): Result<TMSUpdatePackageInstall>
}
