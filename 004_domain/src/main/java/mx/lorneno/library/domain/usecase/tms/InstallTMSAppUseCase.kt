package mx.lorneno.library.domain.usecase.tms

import mx.lorneno.library.domain.model.tms.request.InstallTMSAppRequest
import mx.lorneno.library.domain.tms.TMSController
import mx.lorneno.library.domain.util.Result

/**
 * Installs an app through the given TMS controller.
 */
interface InstallTMSAppUseCase {
    suspend operator fun invoke(installTMSApp: TMSController, request: InstallTMSAppRequest): Result<Boolean>
}
