package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.taponphone.RegisterSmartphoneRequest
import mx.lorneno.library.domain.util.Result

/**
 * Registration of the smartphone used for tap on phone.
 */
interface TapOnPhoneRepository {
    suspend fun registerSmartphone(registerSmartphoneRequest: RegisterSmartphoneRequest): Result<Boolean>
}
