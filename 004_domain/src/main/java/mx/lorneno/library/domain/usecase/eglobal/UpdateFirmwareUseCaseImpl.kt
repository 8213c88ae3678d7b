/*
 * Updates a terminal's firmware in two steps: it fetches the firmware for the model through
 * GetFirmwareUseCase, then sends it over the given BluetoothController.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.util.Result

class UpdateFirmwareUseCaseImpl(
    private val getFirmwareUseCase: GetFirmwareUseCase
) : UpdateFirmwareUseCase {
    override suspend fun invoke(
        bluetoothController: BluetoothController,
        terminalModel: String
    ): Result<Boolean> {
        // The fetch result picks the path: Success returns sendFile's Result, and Failure returns
        // the fetch failure itself without attempting any transfer.
        return when (val firmwareResponse = getFirmwareUseCase(terminalModel)) {
            is Result.Success -> {
                // A success without firmware throws NullPointerException.
                val firmware = firmwareResponse.data!!
                return bluetoothController.sendFile(firmware)
            }
            is Result.Failure -> {
                firmwareResponse
            }
        }
    }
}
