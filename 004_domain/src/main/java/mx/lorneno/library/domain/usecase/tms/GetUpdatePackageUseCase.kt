/*
 * Declares getting a TMSUpdatePackage for a GetUpdatePackage request, with the outcome wrapped in
 * Result.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.tms.GetUpdatePackage
import mx.lorneno.library.domain.tms.TMSUpdatePackage
import mx.lorneno.library.domain.util.Result

interface GetUpdatePackageUseCase {
    suspend operator fun invoke(request: GetUpdatePackage): Result<TMSUpdatePackage>
}
