/*
 * Declares one suspending call that registers a smartphone and returns a Boolean Result.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.taponphone.RegisterSmartphoneRequest
import mx.lorneno.library.domain.util.Result

interface TapOnPhoneDataSource {
    suspend fun registerSmartphone(registerSmartphoneRequest: RegisterSmartphoneRequest): Result<Boolean>
}
