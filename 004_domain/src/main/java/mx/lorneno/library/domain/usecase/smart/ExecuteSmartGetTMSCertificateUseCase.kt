package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Gets the TMS certificate through the smart POS controller.
 */
interface ExecuteSmartGetTMSCertificateUseCase {
    suspend operator fun invoke(smartController: SmartController): Result<TMSCertificate>
}
