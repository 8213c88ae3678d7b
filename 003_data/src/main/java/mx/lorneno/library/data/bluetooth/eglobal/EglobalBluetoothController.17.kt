package mx.lorneno.library.data.bluetooth.eglobal

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.RequiresPermission
import androidx.annotation.VisibleForTesting
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import mx.lorneno.library.data.R
import mx.lorneno.library.data.bluetooth.FoundDeviceReceiver
import mx.lorneno.library.data.util.CommonUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.Device
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.util.Result

class EglobalBluetoothController(
    private val context: Context
) : BluetoothController() {

    private val _isConnected = MutableStateFlow(false)
    private val _scannedDevices = MutableStateFlow<List<EglobalDevice>>(emptyList())
    private val _pairedDevices = MutableStateFlow<List<EglobalDevice>>(emptyList())

    override val isConnected: StateFlow<Boolean>
        get() = _isConnected.asStateFlow()

    override val scannedDevices: StateFlow<List<EglobalDevice>>
        get() = _scannedDevices.asStateFlow()

    override val pairedDevices: StateFlow<List<EglobalDevice>>
        get() = _pairedDevices.asStateFlow()

    private var pinPadSdkWrapper: PinPadSdkWrapper? = null

    /**
     * Permission is checked in startDiscovery, which is the only place this receiver is
     * registered.
     */
    @SuppressLint("MissingPermission")
    private val foundDeviceReceiver = FoundDeviceReceiver { bluetoothDevice ->
        onDeviceFound(this, bluetoothDevice)
    }

    override fun isBluetoothEnabled(): Boolean {
        // A missing adapter counts as disabled.
        return getBluetoothAdapter()?.isEnabled == true
    }

    @RequiresPermission(
        allOf = [
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
        ]
    )
    override fun startDiscovery(): Result<String> {
        if (!isBluetoothEnabled())
            return Result.Failure(
                Error.OnTerminal(
                    "702",
                    "You have Bluetooth disabled"
                )
            )

        // Fine location is checked on every API level before the version-specific Bluetooth
        // permission.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) return Result.Failure(
            Error.PermissionNonGranted(
                "720",
                "Location permissions not granted"
            )
        )

        // From Android 12 (S) scanning needs BLUETOOTH_SCAN; older versions use the legacy
        // BLUETOOTH permission.
        if (CommonUtils.androidVersion >= android.os.Build.VERSION_CODES.S) {
            if (!hasPermission(Manifest.permission.BLUETOOTH_SCAN)) return Result.Failure(
                Error.PermissionNonGranted(
                    "721",
                    "Bluetooth permissions not granted"
                )
            )
        } else {
            if (!hasPermission(Manifest.permission.BLUETOOTH)) return Result.Failure(
                Error.PermissionNonGranted(
                    "721",
                    "Bluetooth permissions not granted"
                )
            )
        }

        // The receiver is registered before the scan starts so no early ACTION_FOUND is missed.
        context.registerReceiver(
            foundDeviceReceiver,
            IntentFilter(BluetoothDevice.ACTION_FOUND)
        )

        // Paired devices are loaded first so onDeviceFound can leave them out of the scanned list.
        updatePairedDevices()
        getBluetoothAdapter()?.startDiscovery()
        return Result.Success(
            context.getString(R.string.success_start_bluetooth)
        )
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_SCAN)
    override fun stopDiscovery() {
        // Without the permission this returns silently and discovery keeps running.
        if (!hasPermission(Manifest.permission.BLUETOOTH_SCAN)) return
        getBluetoothAdapter()?.cancelDiscovery()
    }

    @RequiresPermission(
        allOf = [
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN
        ]
    )
    override suspend fun connectDevice(device: Device): Result<Boolean> {
        // The trace is taken on entry so the logs point at this call rather than at the logging
        // helper.
        val stackTrace = Thread.currentThread().stackTrace
        if (device.address.isNullOrEmpty()) {
            sendLogsToRapid7(
                stackTrace,
                "DEVICE_ADDRESS--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}",
                "MPOS_CONNECT_DEVICE"
            )
            return Result.Failure(Error.OnTerminal())
        }

        // An open connection is closed first so only one socket is ever held.
        if (_isConnected.value) {
            closeConnection()
        }

        // Discovery is stopped before bonding, since an active scan competes with the connection.
        stopDiscovery()

        // The address cannot be null here because the empty check above returned early.
        val isDeviceBonded = ensureDeviceBonded(device.address!!)
        if (!isDeviceBonded) {
            return Result.Failure(Error.OnTerminal())
        }

        // Wait after bonding before setting up the SDK
        delay(1000)

        // pinPadSdkWrapper is only read after this setup call, so its null check reflects this
        // attempt.
        setUpBluetooth()
        pinPadSdkWrapper?.let { sdkWrapper ->
            return handleSocketConnection(sdkWrapper, device)
        }
        sendLogsToRapid7(
            stackTrace,
            "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}",
            "MPOS_CONNECT_DEVICE"
        )
        return Result.Failure(Error.OnTerminal())
    }

    /**
     * Suspends until the bond with the address exists. Returns false when there is no adapter,
     * when the bond cannot start, or when it falls back to BOND_NONE.
     */
    @VisibleForTesting
    @SuppressLint("MissingPermission")
    suspend fun ensureDeviceBonded(address: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val device = getBluetoothAdapter()?.getRemoteDevice(address)

            if (device == null) {
                continuation.resume(false, onCancellation = {
                    // NOTE: Nothing to do, just a null evaluation
                })
                return@suspendCancellableCoroutine
            }

            // If already bonded, resume immediately
            if (device.bondState == BluetoothDevice.BOND_BONDED) {
                // Already bonded, so this resumes at once and no receiver is registered.
                continuation.resume(true, onCancellation = {
                    // NOTE: Nothing to do, just accepting true
                })
                return@suspendCancellableCoroutine
            }

            // Resumes once the bond with the given address is created or dropped
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent == null || intent.action != BluetoothDevice.ACTION_BOND_STATE_CHANGED) return
                    val changedDevice: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    if (changedDevice?.address != address) return
                    // BOND_BONDING is ignored so the wait continues until pairing ends one way or
                    // the other.
                    when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)) {
                        BluetoothDevice.BOND_BONDED -> {
                            context?.unregisterReceiver(this)
                            // The isActive guard keeps a late broadcast from resuming a
                            // continuation that has already finished or been cancelled.
                            if (continuation.isActive) continuation.resume(true)
                        }
                        BluetoothDevice.BOND_NONE -> {
                            context?.unregisterReceiver(this)
                            if (continuation.isActive) continuation.resume(false)
                        }
                    }
                }
            }
            // Register just before creating bond
            androidx.core.content.ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED),
                androidx.core.content.ContextCompat.RECEIVER_EXPORTED
            )

            val bondSuccess = device.createBond()
            // When this is false the continuation resumes here and the receiver never fires.
            if (!bondSuccess) {
                // Avoid receiver leak if bond couldn't even start
                context.unregisterReceiver(receiver)
                continuation.resume(false)
            }

            // The receiver may already have unregistered itself, and unregistering it twice
            // throws, so the failure is ignored.
            continuation.invokeOnCancellation {
                try {
                    context.unregisterReceiver(receiver)
                } catch (_: Throwable) {
                }
            }
        }

    companion object {
        private fun onDeviceFound(
            controller: EglobalBluetoothController,
            bluetoothDevice: BluetoothDevice
        ) {
            // update may run this lambda more than once if another writer races it, so it only
            // builds a new list.
            controller._scannedDevices.update { currentDevices ->
                val device = EglobalDevice(
                    bluetoothDevice.name ?: "",
                    bluetoothDevice.address
                )
                // A device is added once, only if it is not already paired and its name passes
                // isAValidDevice. A null name is kept as an empty string.
                if (!currentDevices.contains(device) &&
                    !controller._pairedDevices.value.contains(device) &&
                    controller.isAValidDevice(bluetoothDevice.name)
                ) {
                    currentDevices + device
                } else {
                    currentDevices
                }
            }
        }

        private fun onBluetoothStateChanged(
            controller: EglobalBluetoothController,
            keepConnected: Boolean,
            bluetoothDevice: BluetoothDevice
        ) {
            // Eliminate a device already paired from devices to be seen
            controller.getBluetoothAdapter()?.bondedDevices?.let { bondedDevices ->
                if (bondedDevices.contains(bluetoothDevice)) {
                    controller._scannedDevices.update { currentDevices ->
                        currentDevices.filter { scannedDevice ->
                            scannedDevice.address != bluetoothDevice.address
                        } // Remove the bonded device from the list
                    }
                }
            }
            // With keepConnected false, any state change drops the current connection.
            if (!keepConnected) {
                controller.closeConnection()
            }
        }
    }
}
