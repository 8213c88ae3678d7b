package mx.lorneno.library.domain.bluetooth

import kotlinx.coroutines.flow.StateFlow

import mx.lorneno.library.domain.bluetooth.model.geopagos.AccountType
import mx.lorneno.library.domain.bluetooth.model.geopagos.EmvCard
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.geopagos.GeopagosChargeRequest
import mx.lorneno.library.domain.model.geopagos.Installment
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.util.Result

/**
 * The constructor is public, so the controllers in the data part can extend this class.
 */
abstract class BluetoothController {

    /**
     * A subclass overrides either bluetoothEnabled or isBluetoothEnabled; each one defaults to the
     * other.
     */
    open val bluetoothEnabled: Boolean
        get() = isBluetoothEnabled()

    open fun isBluetoothEnabled(): Boolean = bluetoothEnabled

    abstract val isConnected: StateFlow<Boolean>
    abstract val scannedDevices: StateFlow<List<Device>>
    abstract val pairedDevices: StateFlow<List<Device>>

    /**
     * Success carries a message for the user.
     */
    abstract fun startDiscovery(): Result<String>
    abstract fun stopDiscovery()
    abstract suspend fun connectDevice(
        device: Device
    ) : Result<Boolean>

    abstract fun closeConnection()
    abstract fun release()
    abstract suspend fun createCharge(
        chargeData: ChargeRequest,
        chargeCallback: ChargeCallback?
    ) : Result<Charge>

    // Only terminals supporting the E-Global points flow override this.
    open suspend fun createChargeEglobalPointsStep(
        createChargeData: CreateCharge,
        chargeCallback: ChargeCallback?,
        withPoints: Boolean
    ) : Result<Charge> {
        return Result.Failure(Error.NotImplemented)
    }

    // Only terminals supporting the E-Global plans flow override this.
    open suspend fun createChargeEglobalPlansStep(
        createCharge: CreateCharge,
        chargeCallback: ChargeCallback?,
        plans: Int
    ) : Result<Charge> {
        return Result.Failure(Error.NotImplemented)
    }

    // Only the Geopagos reader, which asks these choices during a charge, overrides the three
    // steps below.
    open fun createChargeGeopagosCardStep(emvCard: EmvCard): Result<Boolean> {
        return Result.Failure(Error.NotImplemented)
    }

    open fun createChargeGeopagosAccountTypeStep(
        chargeRequest: GeopagosChargeRequest,
        type: AccountType
    ): Result<Boolean> {
        return Result.Failure(Error.NotImplemented)
    }

    open fun createChargeGeopagosInstallmentStep(
        chargeRequest: GeopagosChargeRequest,
        installment: Installment
    ): Result<Boolean> {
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

    /**
     * Also returns a NotImplemented failure unless a subclass overrides it.
     */
    open suspend fun updateFirmware(): Result<Boolean> {
        return Result.Failure(Error.NotImplemented)
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun getPairedDevice() {
    }
}
