/*
 * Registers a smartphone through the injected TapOnPhoneRepository, returning its Result<Boolean>
 * unchanged. Unlike the controller-based tap-on-phone use cases, it receives its repository once,
 * at construction.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.taponphone.RegisterSmartphoneRequest
import mx.lorneno.library.domain.repository.TapOnPhoneRepository
import mx.lorneno.library.domain.util.Result

class RegisterSmartphoneUseCaseImpl(
    private val repository: TapOnPhoneRepository
) : RegisterSmartphoneUseCase {

    override suspend fun invoke(registerSmartphoneRequest: RegisterSmartphoneRequest): Result<Boolean> =
        repository.registerSmartphone(registerSmartphoneRequest)
}
