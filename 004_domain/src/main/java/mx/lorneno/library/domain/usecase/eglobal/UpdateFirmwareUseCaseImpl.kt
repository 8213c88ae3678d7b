package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData

class UpdateFirmwareUseCaseImpl(
    private val getFirmwareUseCase: GetFirmwareUseCase
) : UpdateFirmwareUseCase {
    override suspend fun invoke(bluetoothController: BluetoothController): Result<Boolean> {
        // The firmware fetch must succeed first; on failure the device is never contacted.
        return when (val firmwareResponse = getFirmwareUseCase()) {
            is Result.Success -> {
                val firmware = firmwareResponse.getSuccessData<ByteArray>()
                return bluetoothController.sendFile(firmware)
            }
            is Result.Failure -> {
                // The fetch failure is passed back as-is.
                firmwareResponse
            }
        }
    }
}
