/*
 * Declares fetching update package details from a TMSUpdatePackageDetailsRequest, with the
 * UpdatePackageDetails wrapped in Result.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.tms.TMSUpdatePackageDetailsRequest
import mx.lorneno.library.domain.tms.UpdatePackageDetails
import mx.lorneno.library.domain.util.Result

interface GetUpdatePackageDetailsUseCase {
    suspend operator fun invoke(request: TMSUpdatePackageDetailsRequest): Result<UpdatePackageDetails>
}
