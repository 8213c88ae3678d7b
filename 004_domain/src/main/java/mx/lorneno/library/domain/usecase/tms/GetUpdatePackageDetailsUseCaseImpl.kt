/*
 * Gets package details from the injected TmsRepository and returns its Result unchanged. It takes
 * a TMSUpdatePackageDetailsRequest, while the package and install use cases share a
 * GetUpdatePackage request.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.repository.TmsRepository
import mx.lorneno.library.domain.tms.TMSUpdatePackageDetailsRequest
import mx.lorneno.library.domain.tms.UpdatePackageDetails
import mx.lorneno.library.domain.util.Result

class GetUpdatePackageDetailsUseCaseImpl(
    private val repository: TmsRepository
) : GetUpdatePackageDetailsUseCase {

    override suspend fun invoke(request: TMSUpdatePackageDetailsRequest): Result<UpdatePackageDetails> =
        repository.getUpdatePackageDetails(request)
}
