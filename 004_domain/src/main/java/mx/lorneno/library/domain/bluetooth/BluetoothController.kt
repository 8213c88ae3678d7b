package mx.lorneno.library.domain.bluetooth

import kotlinx.coroutines.flow.StateFlow

import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.link.Transaction
import mx.lorneno.library.domain.util.Result

/**
 * The internal constructor keeps subclasses inside this module; other code can use a controller
 * but cannot extend it.
 */
abstract class BluetoothController internal constructor() {

    abstract val bluetoothEnabled: Boolean

    abstract val isConnected: StateFlow<Boolean>
    abstract val scannedDevices: StateFlow<List<Device>>
    abstract val pairedDevices: StateFlow<List<Device>>

    abstract fun startDiscovery()
    abstract fun stopDiscovery()
    abstract suspend fun connectDevice(
        device: Device
    ) : Result<Boolean>

    abstract fun closeConnection()
    abstract fun release()
    abstract suspend fun createCharge(
        chargeRequest: ChargeRequest,
        chargeCallback: ChargeCallback?
    ) : Result<Charge>

    // Only terminals supporting the E-Global points flow override this.
    open suspend fun createChargeEglobalPointsStep(
        createCharge: CreateCharge,
        chargeCallback: ChargeCallback?,
        withPoints: Boolean
    ) : Result<Charge> {
        return Result.Failure(Error.NotImplemented)
    }

    abstract suspend fun executeRefundCharge(
        transaction: Transaction
    ) : Result<Transaction>

    /**
     * Default fails with Error.NotImplemented instead of throwing, so callers must check the
     * Result before continuing a charge.
     */
    open suspend fun createChargeEglobalSignStep(
        createCharge: CreateCharge,
        image: String
    ) : Result<Charge> {
        return Result.Failure(Error.NotImplemented)
    }

    /**
     * Also returns a NotImplemented failure unless a subclass overrides it.
     */
    open suspend fun sendFile(firmwareResponse: ByteArray): Result<Boolean> {
        return Result.Failure(Error.NotImplemented)
    }
}
