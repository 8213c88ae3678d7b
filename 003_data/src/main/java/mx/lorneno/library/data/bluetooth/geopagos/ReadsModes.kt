/*
 * Fetches the read modes supported by the given device, by its name, through the controller's
 * getDeviceReadModesUseCase, returning them as a list of strings.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import com.mpos.payments.transaction.model.reader.SDKDevice

import mx.lorneno.library.domain.usecase.geopagos.GetDeviceReadModesUseCase
import mx.lorneno.library.domain.util.Result

internal class ReadsModes(
    private val controller: GeopagosController,
    private val sdkDevice: SDKDevice
) {
    suspend operator fun invoke(): Result<List<String>> {
        return controller.getDeviceReadModesUseCase(
            sdkDevice.name
        )
    }
}
