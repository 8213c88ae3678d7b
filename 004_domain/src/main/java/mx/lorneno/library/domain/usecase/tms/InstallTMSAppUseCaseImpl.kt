/*
 * Forwards each install request to whichever controller the caller passes in, so this use case
 * holds no controller or other state.
 */
package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.model.tms.request.InstallTMSAppRequest
import mx.lorneno.library.domain.tms.TMSController
import mx.lorneno.library.domain.util.Result

class InstallTMSAppUseCaseImpl : InstallTMSAppUseCase {

    override suspend fun invoke(installTMSApp: TMSController, request: InstallTMSAppRequest): Result<Boolean> =
        installTMSApp.installApp(request)
}
