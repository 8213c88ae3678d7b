/*
 * Single-method contract for storing information about a connected ConnectedDeviceQ8; returns
 * nothing.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8

fun interface InsertConnectedDeviceInfoUseCase {
    suspend operator fun invoke(connectedDeviceQ8: ConnectedDeviceQ8)
}
