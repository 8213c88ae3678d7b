/*
 * Single-method contract for storing a Merchant together with the connected device info and an
 * isTop flag; returns nothing.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.eglobal.Merchant

fun interface InsertMerchantDetailsUseCase {
    suspend operator fun invoke(merchant: Merchant, deviceInfo: ConnectedDeviceQ8, isTop: Boolean)
}
