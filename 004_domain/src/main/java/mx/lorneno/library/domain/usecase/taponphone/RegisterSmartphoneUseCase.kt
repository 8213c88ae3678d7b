/*
 * Declares registering a smartphone from a RegisterSmartphoneRequest, with only a Boolean outcome
 * wrapped in Result.
 */
package mx.lorneno.library.domain.usecase.taponphone

import mx.lorneno.library.domain.model.taponphone.RegisterSmartphoneRequest
import mx.lorneno.library.domain.util.Result

interface RegisterSmartphoneUseCase {
    suspend operator fun invoke(registerSmartphoneRequest: RegisterSmartphoneRequest): Result<Boolean>
}
