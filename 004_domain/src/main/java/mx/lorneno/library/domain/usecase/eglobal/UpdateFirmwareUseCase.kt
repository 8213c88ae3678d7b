/*
 * Contract for pushing firmware for a given terminal model to a device through a
 * BluetoothController, reporting a Result of Boolean.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.util.Result

fun interface UpdateFirmwareUseCase {
    suspend operator fun invoke(
        bluetoothController: BluetoothController,
        terminalModel: String
    ): Result<Boolean>
}
