/*
 * Declares a suspending charge run through a Bluetooth terminal, taking a ChargeRequest and
 * ChargeCallback and returning a Result of Charge.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.util.Result

interface ExecuteChargeUseCase {
    suspend operator fun invoke(
        terminal: BluetoothController,
        chargeData: ChargeRequest,
        chargeCallback: ChargeCallback
    ): Result<Charge>
}
