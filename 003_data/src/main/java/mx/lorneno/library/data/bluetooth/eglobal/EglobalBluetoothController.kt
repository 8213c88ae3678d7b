/*
 * Drives a Bluetooth card terminal for payments: it discovers and bonds devices, opens a socket
 * through PinPadSdkWrapper, fetches the merchant for the terminal, loads keys, and runs charges,
 * refunds and firmware updates. A connection passes from connectDevice through
 * handleSocketConnection, handleFetchMerchant and optional key injection to
 * notifySuccessfulConnection, and any failed step ends in notifyFailedConnection. A charge passes
 * from createCharge or applyCharge to a C51 card read. validateChargeFlow then picks the points,
 * plans or signature step, executeCharge calls the service, and a C54 host response closes the
 * card session, with reversals on failure. The steps share state through _connectedDevice, the
 * three SDK fields, transactionResponseCode and transactionFailed, and closeConnection clears the
 * connection part of it.
 */
package mx.lorneno.library.data.bluetooth.eglobal

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.annotation.RequiresPermission
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vierge.bluetoothlibrary.MyBluetoothService
import com.vierge.bluetoothlibrary.MyHandler
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import mx.lorneno.library.data.R
import mx.lorneno.library.data.StackTraceUtil
import mx.lorneno.library.data.bluetooth.BluetoothStateReceiver
import mx.lorneno.library.data.bluetooth.FoundDeviceReceiver
import mx.lorneno.library.data.bluetooth.eglobal.di.EglobalDependenciesProvider
import mx.lorneno.library.data.bluetooth.eglobal.mapper.mapToConnectedDeviceQ8
import mx.lorneno.library.data.bluetooth.eglobal.model.C51Response
import mx.lorneno.library.data.bluetooth.eglobal.model.C54Response
import mx.lorneno.library.data.bluetooth.eglobal.model.InjectScriptsResponse
import mx.lorneno.library.data.bluetooth.eglobal.model.Z10Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z11Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z12Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z13Response
import mx.lorneno.library.data.bluetooth.eglobal.model.Z14Response
import mx.lorneno.library.data.datasource.remote.model.response.TransactionErrorResponseDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.GatewayResponseDto
import mx.lorneno.library.data.mapper.eglobal.mapToLocalEmvTerminalData
import mx.lorneno.library.data.util.ChargeUtils
import mx.lorneno.library.data.util.CommandConstants as UtilCommandConstants
import mx.lorneno.library.data.util.CommonUtils
import mx.lorneno.library.data.util.ConnectedDeviceUtils
import mx.lorneno.library.data.util.EglobalUtils
import mx.lorneno.library.data.util.LogUtils
import mx.lorneno.library.data.util.RefundUtils
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.Device
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.Error as NFCCError
import mx.lorneno.library.domain.model.Error.FirmwareUpdateNotRequired
import mx.lorneno.library.domain.model.Error.OnTerminal
import mx.lorneno.library.domain.model.Error.TerminalNotConnected
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeCallbackStates
import mx.lorneno.library.domain.model.common.ChargeCallbackStates.Eglobal.PayWithPlans
import mx.lorneno.library.domain.model.common.ChargeCallbackStates.Eglobal.PayWithPoints
import mx.lorneno.library.domain.model.common.ChargeRequest
import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.EglobalChargeRequest
import mx.lorneno.library.domain.model.eglobal.EmvTerminalData
import mx.lorneno.library.domain.model.eglobal.FirmwareUpdateStatusRequest
import mx.lorneno.library.domain.model.eglobal.GetMerchant
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.model.eglobal.PaymentPlan
import mx.lorneno.library.domain.model.eglobal.PaymentType
import mx.lorneno.library.domain.model.eglobal.RSAKey
import mx.lorneno.library.domain.model.eglobal.RefundRequest
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.eglobal.SlotKey
import mx.lorneno.library.domain.model.eglobal.TerminalKeysRequest
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import mx.lorneno.library.domain.usecase.GetPaymentPlansUseCase
import mx.lorneno.library.domain.usecase.eglobal.CanPayWithBbvaPointsUseCase
import mx.lorneno.library.domain.usecase.eglobal.CreateChargeUseCase
import mx.lorneno.library.domain.usecase.eglobal.DeleteAllBinesUseCase
import mx.lorneno.library.domain.usecase.eglobal.FirmwareUpdateStatusUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetBinesCountUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetBinesUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetMerchantKeyNameBySlotUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetMerchantUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetRSAKeysUseCase
import mx.lorneno.library.domain.usecase.eglobal.GetRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.usecase.eglobal.InitializeKeysUseCase
import mx.lorneno.library.domain.usecase.eglobal.InsertBinesUseCase
import mx.lorneno.library.domain.usecase.eglobal.InsertConnectedDeviceInfoUseCase
import mx.lorneno.library.domain.usecase.eglobal.InsertMerchantDetailsUseCase
import mx.lorneno.library.domain.usecase.eglobal.IsMerchantSlotKeyValidatedUseCase
import mx.lorneno.library.domain.usecase.eglobal.RefundChargeUseCase
import mx.lorneno.library.domain.usecase.eglobal.ReverseChargeUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateFirmwareUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateKeyInjectedDateBySerialUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateMerchantSlotKeyInjectedBySlotUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateRenewKeyBySlotAndTerminalUseCase
import mx.lorneno.library.domain.usecase.eglobal.UpdateTerminalCapacityDataUseCase
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.usecase.transaction.GetTransactionByIdUseCase
import mx.lorneno.library.domain.usecase.transaction.InsertTransactionUseCase
import mx.lorneno.library.domain.usecase.transaction.UpdateTransactionUseCase
import mx.lorneno.library.domain.util.CalendarUtils
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.Result.Failure
import mx.lorneno.library.domain.util.Result.Success
import mx.lorneno.library.domain.util.getFailureError
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.domain.util.isSuccess
import mx.lorneno.library.domain.util.successData

/**
 * Terminal commands all go through pinPadSdkWrapper, which exists only between setUpBluetooth and
 * closeConnection, and each command helper returns OnTerminal while it is null. Expected failures
 * come back as a domain Result instead of an exception, and most of them are logged with a step
 * name before they are returned. The constructor registers bluetoothStateReceiver in init, so each
 * instance needs exactly one release call. Per-transaction flags are held in memory and are reset
 * by createCharge rather than by closeConnection.
 */
class EglobalBluetoothController(
    private val context: Context,
    private val isProdEnv: Boolean,
    private val gson: Gson,
    private val getMerchantUseCase: GetMerchantUseCase,
    private val insertMerchantDetailsUseCase: InsertMerchantDetailsUseCase,
    private val updateFirmwareUseCase: UpdateFirmwareUseCase,
    private val getBinesUseCase: GetBinesUseCase,
    private val deleteAllBinesUseCase: DeleteAllBinesUseCase,
    private val insertBinesUseCase: InsertBinesUseCase,
    private val getBinesCountUseCase: GetBinesCountUseCase,
    private val getRenewKeyBySlotAndTerminalUseCase: GetRenewKeyBySlotAndTerminalUseCase,
    private val initializeKeysUseCase: InitializeKeysUseCase,
    private val updateRenewKeyBySlotAndTerminalUseCase: UpdateRenewKeyBySlotAndTerminalUseCase,
    private val createChargeUseCase: CreateChargeUseCase,
    private val getTransactionByIdUseCase: GetTransactionByIdUseCase,
    private val updateTransactionUseCase: UpdateTransactionUseCase,
    private val insertTransactionUseCase: InsertTransactionUseCase,
    private val updateTerminalCapacityDataUseCase: UpdateTerminalCapacityDataUseCase,
    private val reverseChargeUseCase: ReverseChargeUseCase,
    private val canPayWithBbvaPointsUseCase: CanPayWithBbvaPointsUseCase,
    private val getMerchantKeyNameBySlotUseCase: GetMerchantKeyNameBySlotUseCase,
    private val isMerchantSlotKeyValidatedUseCase: IsMerchantSlotKeyValidatedUseCase,
    private val getRSAKeysUseCase: GetRSAKeysUseCase,
    private val updateMerchantSlotKeyInjectedBySlotUseCase: UpdateMerchantSlotKeyInjectedBySlotUseCase,
    private val insertConnectedDeviceInfoUseCase: InsertConnectedDeviceInfoUseCase,
    private val updateKeyInjectedDateBySerialUseCase: UpdateKeyInjectedDateBySerialUseCase,
    private val refundChargeUseCase: RefundChargeUseCase,
    private val getPaymentPlansUseCase: GetPaymentPlansUseCase,
    private val firmwareUpdateStatusUseCase: FirmwareUpdateStatusUseCase,
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase,
    private val integratorTags: IntegratorTags,
    private val deviceInfo: DeviceInfo,
    private val connectionRepository: ApiConnectionRepository
) : BluetoothController() {

    // Receiver callbacks are kept here as plain functions that take the controller as a parameter,
    // and they read its private flows, adapter and terminalAddress directly.
    companion object {
        /**
         * Empty when the class has no package. It is the package name of every Rapid7 log.
         */
        private val PACKAGE_NAME = EglobalBluetoothController::class.java.`package`?.name.orEmpty()

        /**
         * Compared with transactionResponseCode in manageChargeC54Response. A failed C54 sends a
         * reversal only when the stored gateway code equals this value, and the card-removed case
         * is the one exception.
         */
        private const val E2E_SUCCESS_RESULT = "00"

        /**
         * Adds a discovered device to _scannedDevices inside update, so the membership check and
         * the append act on the same flow value. A device is skipped when an equal EglobalDevice
         * is already in the scanned or paired list, or when isAValidDevice rejects its raw name. A
         * null name is stored as an empty string in the EglobalDevice, but isAValidDevice still
         * receives null and rejects it, so unnamed devices never enter the list.
         */
        private fun onDeviceFound(
            controller: EglobalBluetoothController,
            bluetoothDevice: BluetoothDevice
        ) {
            controller._scannedDevices.update { currentDevices ->
                val device = EglobalDevice(
                    bluetoothDevice.name ?: "",
                    bluetoothDevice.address
                )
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

        /**
         * Runs for every connection-state and ACL connect or disconnect broadcast registered in
         * init, for any device and not only the terminal. A device that the adapter now lists as
         * bonded is removed from _scannedDevices by address, so it shows up only through
         * _pairedDevices. When the adapter is null, the bonded-device pruning is skipped and only
         * the disconnect rule below applies.
         */
        private fun onBluetoothStateChanged(
            controller: EglobalBluetoothController,
            keepConnected: Boolean,
            bluetoothDevice: BluetoothDevice
        ) {
            // Eliminate a device already paired from devices to be seen
            controller.bluetoothAdapter?.bondedDevices?.let { bondedDevices ->
                if (bondedDevices.contains(bluetoothDevice)) {
                    controller._scannedDevices.update { currentDevices ->
                        currentDevices.filter { scannedDevice ->
                            scannedDevice.address != bluetoothDevice.address
                        } // Remove the bonded device from the list
                    }
                }
            }
            // With keepConnected false, a state change of the terminal drops the current connection.
            if (!keepConnected && bluetoothDevice.address == controller.terminalAddress) {
                // terminalAddress is null until connectDevice records an address and again after
                // closeConnection, so events that arrive before a connect, or for other devices,
                // never close anything.
                controller.closeConnection()
            }
        }
    }

    // Looked up lazily on first use, so construction does no Bluetooth work. Both this and
    // bluetoothAdapter stay null when the provider or the manager returns none, and every caller
    // uses safe calls, so a device without Bluetooth reads as disabled.
    private val bluetoothManager: BluetoothManager? by lazy {
        EglobalDependenciesProvider.provideBluetoothManager(context)
    }
    private val bluetoothAdapter: BluetoothAdapter? by lazy { bluetoothManager?.adapter }

    // Becomes true only in notifySuccessfulConnection and false in notifyFailedConnection,
    // fetchMerchantInfo failures and closeConnection. Outside the connection flow, command helpers
    // refuse to run while it is false.
    private val _isConnected = MutableStateFlow(false)
    // _scannedDevices and _pairedDevices are exposed read-only through the overrides below.
    // onDeviceFound keeps paired devices out of the scanned list, and onBluetoothStateChanged
    // removes them when they bond later.
    private val _scannedDevices = MutableStateFlow<List<EglobalDevice>>(emptyList())
    private val _pairedDevices = MutableStateFlow<List<EglobalDevice>>(emptyList())
    // Set at the end of a successful fetchMerchantInfo, after its slot-key fields have been copied
    // from the merchant, and cleared by closeConnection. The charge, refund and file entry points
    // fail with TerminalNotConnected while it is null.
    private var _connectedDevice : ConnectedDeviceQ8? = null
    // Address of the terminal being connected; state changes of other devices are ignored.
    private var terminalAddress: String? = null
    // Guards the registration of foundDeviceReceiver, so startDiscovery can be called repeatedly
    // without stacking registrations, and stopDiscovery and release never unregister it twice.
    private var isFoundReceiverRegistered = false

    override val isConnected: StateFlow<Boolean>
        get() = _isConnected.asStateFlow()

    override val scannedDevices: StateFlow<List<EglobalDevice>>
        get() = _scannedDevices.asStateFlow()

    override val pairedDevices: StateFlow<List<EglobalDevice>>
        get() = _pairedDevices.asStateFlow()

    // Assigned in handleFetchMerchantSuccess. Because it is lateinit, reading it before any
    // successful merchant fetch throws UninitializedPropertyAccessException.
    private lateinit var merchantInfo: Merchant
    // Both values come from the merchant reply in fetchMerchantInfo. The flag turns an otherwise
    // successful connection into a FirmwareUpdateRequired result and gates updateFirmware, which
    // clears it after a successful update.
    private var _updateFirmwareVersion: Boolean = false
    private var _firmwareVersion: String = ""

    // Set from the gateway reply (setTransactionResponseCode) and read by the C54 and E2 checks.
    private var transactionResponseCode: String = ""
    // Reset at the start of createCharge and set by applyReverse, by
    // chargeTerminalOnResponseNoSuccess and by a failed C54. validateE2exists turns a charge close
    // into Failure(Unknown) whenever it is true, so once any of these has run, the transaction
    // cannot end as processed.
    private var transactionFailed: Boolean = false

    // Registered only while discovery runs: from startDiscovery until stopDiscovery or release.
    @SuppressLint("MissingPermission")
    private val foundDeviceReceiver = FoundDeviceReceiver { bluetoothDevice ->
        onDeviceFound(this, bluetoothDevice)
    }

    // Registered in init for the whole life of the instance and unregistered only in release.
    @SuppressLint("MissingPermission")
    private val bluetoothStateReceiver: BluetoothStateReceiver = BluetoothStateReceiver { connected, bluetoothDevice ->
        onBluetoothStateChanged(this, connected, bluetoothDevice)
    }

    // The service, handler and wrapper are created together in setUpBluetooth for each connect and
    // set back to null together in closeConnection. Every terminal command reads pinPadSdkWrapper
    // and fails with OnTerminal when it is null.
    private var bluetoothService: MyBluetoothService? = null
    private var pinPadBTHandler: MyHandler? = null
    private var pinPadSdkWrapper: PinPadSdkWrapper? = null


    // Registers for connection-state changes and ACL connect and disconnect broadcasts at
    // construction, so onBluetoothStateChanged also sees events while no discovery is running.
    init {
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
        context.registerReceiver(bluetoothStateReceiver, intentFilter)
    }

    // Builds a fresh handler, service and wrapper on every call, in that order, because the
    // service takes the handler and the wrapper takes both. startListen(false) is called on the
    // service before the wrapper is built around it. The !! reads use fields assigned on the lines
    // just before them. Earlier objects are overwritten without being stopped, which is why
    // connectDevice closes an open connection first.
    private fun setUpBluetooth() {
        pinPadBTHandler = EglobalDependenciesProvider.provideMyHandler()
        bluetoothService = EglobalDependenciesProvider.provideMyBluetoothService(pinPadBTHandler!!)
        bluetoothService?.startListen(false)
        pinPadSdkWrapper =  EglobalDependenciesProvider.providePinPadSdkWrapper(
            bluetoothService = bluetoothService!!,
            gson = gson,
            bluetoothHandler = pinPadBTHandler!!,
        )
    }

    // False when there is no adapter as well as when Bluetooth is off.
    override fun isBluetoothEnabled(): Boolean {
        return bluetoothAdapter?.isEnabled == true
    }

    @RequiresPermission(
        allOf = [
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
        ]
    )
    // Checks run in a fixed order and the first failure is returned: Bluetooth off gives
    // OnTerminal 702, a missing fine-location permission gives PermissionNonGranted 720, and a
    // missing scan permission gives 721. Only after all checks pass is the found-device receiver
    // registered and the paired list refreshed. The paired list is refreshed before discovery
    // starts so onDeviceFound can exclude devices that are already paired. The Boolean returned by
    // the adapter's startDiscovery is not checked, and the success string is returned either way.
    override fun startDiscovery(): Result<String> {
        if (!isBluetoothEnabled())
            return Result.Failure(
                Error.OnTerminal(
                    "702",
                    "You have Bluetooth disabled"
                )
            )

        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) return Result.Failure(
            Error.PermissionNonGranted(
                "720",
                "Location permissions not granted"
            )
        )

        // From Android 12 (S) the runtime BLUETOOTH_SCAN permission is checked, and on older
        // versions the install-time BLUETOOTH permission; both failures use code 721.
        if (CommonUtils.getAndroidVersion() >= android.os.Build.VERSION_CODES.S) {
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

        if (!isFoundReceiverRegistered) {
            context.registerReceiver(
                foundDeviceReceiver,
                IntentFilter(BluetoothDevice.ACTION_FOUND)
            )
            isFoundReceiverRegistered = true
        }

        updatePairedDevices()
        bluetoothAdapter?.startDiscovery()
        return Result.Success(
            context.getString(R.string.success_start_bluetooth)
        )
    }

    // Unregisters the found-device receiver before the permission check, so the receiver is
    // removed even when BLUETOOTH_SCAN is missing. Only cancelDiscovery is skipped in that case.
    @RequiresPermission(Manifest.permission.BLUETOOTH_SCAN)
    override fun stopDiscovery() {
        if (isFoundReceiverRegistered) {
            context.unregisterReceiver(foundDeviceReceiver)
            isFoundReceiverRegistered = false
        }
        if (!hasPermission(Manifest.permission.BLUETOOTH_SCAN)) return
        bluetoothAdapter?.cancelDiscovery()
    }

    // Connects in a fixed sequence. It rejects a null or empty address, closes any open
    // connection, stops discovery, waits for bonding, pauses, records terminalAddress, then builds
    // the SDK objects and opens the socket. terminalAddress is set before setUpBluetooth, so
    // onBluetoothStateChanged can match state events for this terminal during the handshake.
    // OnTerminal is returned when the address is missing, bonding fails or no wrapper was created;
    // otherwise the socket flow's result is returned as is.
    @RequiresPermission(
        allOf = [
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN
        ]
    )
    override suspend fun connectDevice(device: Device): Result<Boolean> {
        // Captured at entry so the logs from the early exits below point at this method.
        val stackTrace = Thread.currentThread().stackTrace
        if (device.address.isNullOrEmpty()) {
            sendLogsToRapid7(
                stackTrace,
                "DEVICE_ADDRESS--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}",
                "MPOS_CONNECT_DEVICE"
            )
            return Result.Failure(Error.OnTerminal())
        }

        // Closed first because setUpBluetooth overwrites the service, handler and wrapper without
        // stopping the old service.
        if (_isConnected.value) {
            closeConnection()
        }

        // Discovery is stopped before bonding and opening the socket.
        stopDiscovery()

        // The !! follows the null-or-empty check above. This call may suspend until pairing is
        // accepted or rejected on the device.
        val isDeviceBonded = ensureDeviceBonded(device.address!!)
        if (!isDeviceBonded) {
            return Result.Failure(Error.OnTerminal())
        }

        // Wait after bonding before setting up the SDK
        delay(1000)

        terminalAddress = device.address
        setUpBluetooth()
        // The return inside let leaves connectDevice with the socket result. The lines below run
        // only if setUpBluetooth left the wrapper null.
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

    // Suspends until the device with this address is bonded, which returns true, or until bonding
    // ends without a bond, which returns false. An already-bonded device resumes at once.
    // Otherwise a receiver for ACTION_BOND_STATE_CHANGED is registered before createBond, so no
    // state change can be missed, and cancelling the coroutine unregisters it.
    @VisibleForTesting
    @SuppressLint("MissingPermission")
    suspend fun ensureDeviceBonded(address: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            val device = bluetoothAdapter?.getRemoteDevice(address)

            // A null adapter also reaches this branch, because getRemoteDevice is then never
            // called, and the result is false without any waiting.
            if (device == null) {
                continuation.resume(false, onCancellation = {
                    // NOTE: Nothing to do, just a null evaluation
                })
                return@suspendCancellableCoroutine
            }

            // If already bonded, resume immediately
            if (device.bondState == BluetoothDevice.BOND_BONDED) {
                continuation.resume(true, onCancellation = {
                    // NOTE: Nothing to do, just accepting true
                })
                return@suspendCancellableCoroutine
            }

            // Resumes once the bond with the given address is created or dropped
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Other actions and other devices are ignored. BOND_BONDING matches no branch
                    // of the when below, so the coroutine keeps waiting through that state.
                    if (intent == null || intent.action != BluetoothDevice.ACTION_BOND_STATE_CHANGED) return
                    val changedDevice: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    if (changedDevice?.address != address) return
                    // Each final state unregisters the receiver before resuming. The isActive
                    // check stops a second resume when the coroutine has already been cancelled or
                    // resumed.
                    when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)) {
                        BluetoothDevice.BOND_BONDED -> {
                            context?.unregisterReceiver(this)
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

            // createBond returns false when bonding cannot even start. The receiver is then
            // removed here and false is returned without waiting for a broadcast.
            val bondSuccess = device.createBond()
            if (!bondSuccess) {
                // Avoid receiver leak if bond couldn't even start
                context.unregisterReceiver(receiver)
                continuation.resume(false)
            }

            // The try/catch covers a receiver that onReceive or the createBond failure path has
            // already unregistered, since unregistering an unknown receiver throws
            // IllegalArgumentException.
            continuation.invokeOnCancellation {
                try {
                    context.unregisterReceiver(receiver)
                } catch (_: Throwable) {
                }
            }
        }

    // Left empty. Paired devices are published through pairedDevices by updatePairedDevices during
    // startDiscovery.
    override fun getPairedDevice() {
    }

    // Opens the socket through the wrapper. A failure is logged and passed to
    // notifyFailedConnection without closeConnection, so the service is stopped but the wrapper
    // objects stay set until the next connect or close.
    private suspend fun handleSocketConnection(
        wrapper: PinPadSdkWrapper,
        device: Device,
    ): Result<Boolean> {
        // The address was checked non-empty in connectDevice, the only caller.
        val socketConnectionResult =
            wrapper.connect(address = device.address!!)

        return when (socketConnectionResult) {
            is Result.Success -> {
                handleSocketConnectionSuccess(socketConnectionResult, wrapper)
            }

            is Result.Failure -> {
                sendLogsToRapid7(
                    stackTraceElementArray = Thread.currentThread().stackTrace,
                    message = "CONNECTION_COMMAND--${socketConnectionResult.error.code}-${socketConnectionResult.error.message}-${socketConnectionResult.error.errorBody}",
                    actionType = "MPOS_CONNECT_DEVICE"
                )
                notifyFailedConnection(error = socketConnectionResult.error)
            }
        }
    }

    // A Success carrying false counts as a failed socket: it is logged as SOCKET_CONNECTION_FAIL
    // and reported as OnTerminal without closing. With the socket open, terminal information is
    // read, mapped to ConnectedDeviceQ8, stored through insertConnectedDeviceInfoUseCase and
    // handed to handleFetchMerchant. A failure to read terminal information also closes the
    // connection.
    private suspend fun handleSocketConnectionSuccess(
        socketConnectionResult: Result.Success<Boolean>,
        wrapper: PinPadSdkWrapper,
    ): Result<Boolean> {
        val stackTraceElement = Thread.currentThread().stackTrace
        return if (socketConnectionResult.data == true) {
            val terminalInfo = wrapper.getTerminalInformation()

            if (terminalInfo.isSuccess()) {
                val mappedTerminalInfo = terminalInfo.getSuccessData().mapToConnectedDeviceQ8()
                insertConnectedDeviceInfoUseCase(mappedTerminalInfo)
                handleFetchMerchant(mappedTerminalInfo)
            } else {
                sendLogsToRapid7(
                    stackTraceElementArray = stackTraceElement,
                    message = "GET_TERMINAL_INFO_Q8--${OnTerminal().code}-${OnTerminal().message}-${OnTerminal().errorBody}",
                    actionType = "MPOS_CONNECT_DEVICE"
                )
                notifyFailedConnection(
                    error = OnTerminal(),
                    closeConnection = true
                )
            }
        } else {
            sendLogsToRapid7(
                stackTraceElementArray = stackTraceElement,
                message = "SOCKET_CONNECTION_FAIL--${OnTerminal().code}-${OnTerminal().message}-${OnTerminal().errorBody}",
                actionType = "MPOS_CONNECT_DEVICE"
            )
            notifyFailedConnection(
                error = OnTerminal()
            )
        }
    }

    // A failure from fetchMerchantInfo is logged again here and reported through
    // notifyFailedConnection with closeConnection true. fetchMerchantInfo may already have closed
    // the connection; a second closeConnection finds the fields null and only sets them to null
    // again.
    private suspend fun handleFetchMerchant(deviceInfo: ConnectedDeviceQ8): Result<Boolean> {
        return when (val merchantInfoResult = fetchMerchantInfo(deviceInfo)) {
            is Result.Success -> {
                handleFetchMerchantSuccess(deviceInfo, merchantInfoResult.getSuccessData())
            }

            is Result.Failure -> {
                sendLogsToRapid7(
                    stackTraceElementArray = Thread.currentThread().stackTrace,
                    message = "FETCH_MERCHANT_INFO--${merchantInfoResult.error.code}-${merchantInfoResult.error.message}-${merchantInfoResult.error.errorBody}",
                    actionType = "MPOS_HANDLE_FETCH_MERCHANT_INFO"
                )
                notifyFailedConnection(
                    error = merchantInfoResult.error,
                    closeConnection = true
                )
            }
        }
    }

    // deviceInfo.slotKey here is the merchant's slot key, copied onto the device by
    // fetchMerchantInfo before this runs. Keys are injected on connect only in production and only
    // when the stored renew status for this slot and serial is 1. For example, production with
    // status 1 runs Z10, key initialization and Z11, then Z13, then marks the slot as injected,
    // while status 0 or 2 goes straight to notifySuccessfulConnection. toInt throws
    // NumberFormatException for a non-numeric slot key.
    private suspend fun handleFetchMerchantSuccess(
        deviceInfo: ConnectedDeviceQ8,
        merchant: Merchant,
    ): Result<Boolean> {
        merchantInfo = merchant

        return if (isProdEnv && getRenewKeyBySlotAndTerminalUseCase(
                slotKey = deviceInfo.slotKey.toInt(),
                serial = deviceInfo.serial
            ) == 1
        ) {
            handleInitialKeysInjection(
                deviceInfo = deviceInfo,
                merchant = merchant
            )
        } else {
            notifySuccessfulConnection()
        }
    }

    /**
     * eGlobal Bluetooth controller. Covers the key injection flow after connecting,
     * the success and failure handling of each step, and the notifications sent
     * when the connection succeeds or fails.
     */
    private suspend fun handleInitialKeysInjection(
        deviceInfo: ConnectedDeviceQ8,
        merchant: Merchant
    ): Result<Boolean> {
        // isOnConnectionFlow true lets Z10, Z11 and Z12 run while _isConnected is still false,
        // because notifySuccessfulConnection has not run yet. Any failure closes the connection,
        // and the RSA key is checked with Z13 under the merchant's key name only after the initial
        // commands succeed.
        return when (
            val initialKeySet = executeKeysInitialSetOfCommands(
                connectedDevice = deviceInfo,
                isOnConnectionFlow = true
            )
        ) {
            is Result.Failure -> {
                sendLogsToRapid7(
                    stackTraceElementArray = Thread.currentThread().stackTrace,
                    message = "INITIAL_SET_OF_COMMANDS--${initialKeySet.error.code}-${initialKeySet.error.message}-${initialKeySet.error.errorBody}",
                    actionType = "MPOS_HANDLE_INITIAL_KEYS_INJECTION"
                )
                notifyFailedConnection(initialKeySet.error, true)
            }

            is Result.Success -> {
                handleInjectionZ13(
                    deviceInfo = deviceInfo,
                    keyName = merchant.slotKey.keyName
                )
            }
        }
    }

    // Checks the RSA key named by the merchant slot on the terminal. A failure closes the
    // connection, and a success records the injection date and the slot status. validateRSAKeyZ13
    // has no connected check, which lets it run here before _isConnected turns true.
    private suspend fun handleInjectionZ13(
        deviceInfo: ConnectedDeviceQ8,
        keyName: String
    ): Result<Boolean> {
        return when (val keyInjection = commandInjectionZ13(rsaKeyName = keyName)) {
            is Result.Failure -> {
                sendLogsToRapid7(
                    stackTraceElementArray = Thread.currentThread().stackTrace,
                    message = "INJECT_KEY_Z13--${keyInjection.error.code}-${keyInjection.error.message}-${keyInjection.error.errorBody}",
                    actionType = "MPOS_HANDLE_INJECTION_Z13"
                )
                notifyFailedConnection(keyInjection.error, true)
            }

            is Result.Success -> {
                handleSuccessZ13Response(deviceInfo)
            }
        }
    }

    // Both records are keyed by the terminal serial and are written before the connection is
    // reported, so the stored data already shows the injection when callers see the result.
    private suspend fun handleSuccessZ13Response(deviceInfo: ConnectedDeviceQ8): Result<Boolean> {
        // The date string comes from CalendarUtils in its own format and is stored as this
        // serial's key-injection date.
        val todayDate = CalendarUtils.getTodayDateFormatted()

        updateKeyInjectedDateBySerialUseCase(
            todayDate,
            deviceInfo.serial
        )

        // Mark the merchant slot as having its key injected
        updateMerchantSlotKeyInjectedBySlotUseCase(
            deviceInfo.slotKey.toInt(),
            deviceInfo.serial,
            1
        )

        return notifySuccessfulConnection()
    }

    // Marks the connection as up before checking the firmware flag. With an update pending, the
    // caller receives Failure(FirmwareUpdateRequired) while isConnected is true and the wrapper
    // stays set, so updateFirmware and sendFile can then run on the same connection.
    private suspend fun notifySuccessfulConnection(): Result<Boolean> {
        notifyConnectionStatus(true)

        if (_updateFirmwareVersion) {
            sendLogsToRapid7(
                stackTraceElementArray = Thread.currentThread().stackTrace,
                message = "UPDATE_FIRMWARE_NEEDED--${Error.FirmwareUpdateRequired().code}-${Error.FirmwareUpdateRequired().message}-${Error.FirmwareUpdateRequired().errorBody}",
                actionType = "MPOS_NOTIFY_UPDATE_FIRMWARE"
            )
            return Result.Failure(Error.FirmwareUpdateRequired())
        } else {
            return Result.Success(true)
        }
    }

    // Stops the service and publishes disconnected in every case. With closeConnection true it
    // also sets the wrapper, device and terminal address to null. The given error is logged as
    // FAILED_CONNECTION and returned unchanged, so most connection failures produce two log
    // entries: one under the step name and one here.
    private suspend fun notifyFailedConnection(
        error: Error,
        closeConnection: Boolean = false
    ): Result<Boolean> {
        bluetoothService?.stop()

        notifyConnectionStatus(false)

        if (closeConnection) closeConnection()

        sendLogsToRapid7(
            stackTraceElementArray = Thread.currentThread().stackTrace,
            message = "FAILED_CONNECTION--${error.code}-${error.message}-${error.errorBody}",
            actionType = "MPOS_FAILED_CONNECTION"
        )

        return Result.Failure(error)
    }

    /**
     * Fetch merchant information
     */
    private suspend fun fetchMerchantInfo(deviceInfo: ConnectedDeviceQ8): Result<Merchant> {
        val stackTraceElement = Thread.currentThread().stackTrace

        // All the work runs inside let, so a null wrapper skips to the OnTerminal failure at the
        // end. In order, it asks the merchant service about this terminal, stores the merchant
        // details, sets the welcome text, copies slot data onto deviceInfo, publishes
        // _connectedDevice and the firmware flags, and refreshes bines. Only the merchant request
        // and the welcome-text command can fail the call; bines problems are only logged.
        pinPadSdkWrapper?.let { wrapper ->
            val getMerchant = GetMerchant(
                version = deviceInfo.firmwareVersion,
                binesCount = getBinesCountUseCase(),
                serialNumber = deviceInfo.serial,
                terminalModel = deviceInfo.model
            )
            val result = getMerchantUseCase(getMerchant)

            // On failure the caller gets the use case's error.
            if (!result.isSuccess()) {
                notifyConnectionStatus(status = false)
                closeConnection()
                val errorMessage = "GET_MERCHANT--${result.getFailureError().code}-" +
                    "${result.getFailureError().message}-${result.getFailureError().errorBody}"
                sendLogsToRapid7(stackTraceElement, errorMessage, "FETCH_MERCHANT_INFO")
                return Result.Failure(result.getFailureError())
            }

            val merchant = result.getSuccessData()

            // Details are stored before the welcome text is sent, so they stay stored even when
            // that command fails.
            insertMerchantDetailsUseCase(merchant, deviceInfo, false)

            // Writes the merchant name to the terminal screen. On failure the connection is closed
            // and return@let falls through to the OnTerminal failure below, so the caller sees
            // OnTerminal rather than the command's own error.
            val setMerchantTextResult = wrapper.setTerminalWelcomeText(
                merchant.merchantName
            )

            if (!setMerchantTextResult.isSuccess()) {
                notifyConnectionStatus(status = false)
                closeConnection()
                val errorMessage = "SET_TERMINAL_TEXT_Z2--${setMerchantTextResult.getFailureError().code}-" +
                    "${setMerchantTextResult.getFailureError().message}-" +
                    "${setMerchantTextResult.getFailureError().errorBody}"
                sendLogsToRapid7(
                    stackTraceElement,
                    errorMessage,
                    "FETCH_MERCHANT_INFO"
                )
                return@let
            }

            // These writes change the deviceInfo object passed in, which
            // handleFetchMerchantSuccess and later charges read. slotKeys becomes a one-element
            // list built from the merchant.
            deviceInfo.slotKey = (
                merchant.slotKey.slotKey
            )
            deviceInfo.slotKeyName = (
                merchant.slotKey.keyName
            )
            deviceInfo.slotKeys = (
                getSlotKeysFromMerchant(merchant)
            )

            // Published only after every earlier step has succeeded, so the charge entry points
            // see a device whose slot fields match the merchant.
            _connectedDevice = deviceInfo
            _updateFirmwareVersion = merchant.updateVersion
            // A null firmware version is stored as an empty string, and updateFirmware reports it
            // as such.
            _firmwareVersion = merchant.firmwareVersion ?: ""

            if (!merchant.updateBines) {
                if (getMerchant.binesCount == 0) {
                    validateBinesResponse(getBinesUseCase(true))
                }
            } else {
                validateBinesResponse(getBinesUseCase(false))
            }

            // Returns the merchant from the service reply even when the bines refresh failed.
            return Result.Success(result.getSuccessData())
        }

        // Reached when the wrapper is missing or one of the steps above failed
        val errorMessage = "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-" +
            "${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}"
        sendLogsToRapid7(stackTraceElement, errorMessage, "FETCH_MERCHANT_INFO")
        return Result.Failure(Error.OnTerminal())
    }

    // Always yields exactly one SlotKey, so for connections made here
    // executeKeysInitialSetOfCommands loops once.
    private fun getSlotKeysFromMerchant(merchant: Merchant): List<SlotKey> {

        val slotKey = merchant.slotKey.slotKey
        val name = merchant.slotKey.keyName
        val processor = merchant.slotKey.processor

        return listOf(SlotKey(keyName = name, processor = processor, slotKey = slotKey))
    }

    /**
     * Handles the charge flow after a card read. It chooses between points, payment plans and the
     * signature check, and reverses the order on one card-read error code.
     */
    // Replaces the stored bines with the fetched ones, or logs the failure.
    private suspend fun validateBinesResponse(binesResponse: Result<List<Bin>>) {
        when (binesResponse) {
            is Result.Success -> {
                // Delete runs before insert, so the table ends up holding exactly the fetched
                // list. A successful empty list leaves the table empty.
                deleteAllBinesUseCase.invoke()
                insertBinesUseCase.invoke(binesResponse.getSuccessData())
            }
            is Result.Failure -> {
                sendLogsToRapid7(
                    Thread.currentThread().stackTrace,
                    "GET_BINES--${
                        binesResponse.error.code
                    }-${
                        binesResponse.error.message
                    }-${
                        binesResponse.error.errorBody
                    }",
                    "VALIDATE_BINES_RESPONSE"
                )
            }
        }
    }

    // Setting an unchanged value does not notify collectors, because a StateFlow ignores updates
    // that equal its current value.
    private fun notifyConnectionStatus(status: Boolean) {
        _isConnected.update { status }
    }

    // Turns a C51 card read into the next charge step. After a good read it builds a CreateCharge,
    // and the first matching rule wins: points allowed for this bin and slot sends PayWithPoints,
    // available plans send PayWithPlans, and otherwise validateIfSignatureRequired decides. The
    // points and plans branches return Success with null data and a ProcessingStep.
    // createChargeEglobalPointsStep and createChargeEglobalPlansStep take a CreateCharge to
    // continue from those steps.
    private suspend fun validateChargeFlow(connectedDevice: ConnectedDeviceQ8,
                                           chargeInput: EglobalChargeRequest,
                                           cardInfoC51: Result<C51Response>,
                                           chargeCallback: ChargeCallback?
    ): Result<Charge> {
        val stackTrace = Thread.currentThread().stackTrace
        return when (cardInfoC51) {
            is Result.Success -> {
                // slotKey comes from ConnectedDeviceUtils.getKeys, while the points check below
                // uses the device's own slotKey field. multipleEncryption depends on
                // hasMultipleKeys for the connected device.
                val charge = ChargeUtils.createChargeRequest(
                    context = context,
                    amount = chargeInput.amount,
                    serial = connectedDevice.serial,
                    slotKey = ConnectedDeviceUtils.getKeys(device = connectedDevice).slotKey,
                    orderId = chargeInput.orderId,
                    description = chargeInput.description,
                    plan = chargeInput.plan,
                    cardInfoC51 = cardInfoC51.getSuccessData(),
                    multipleEncryption = ConnectedDeviceUtils.hasMultipleKeys(connectedDevice),
                    iva = chargeInput.iva,
                    tip = chargeInput.tip
                )

                val shouldPayWithPoints = canPayWithBbvaPointsUseCase.invoke(
                    cardBin = cardInfoC51.getSuccessData().cardBin,
                    slotKey = connectedDevice.slotKey
                )

                if (shouldPayWithPoints) {
                    chargeCallback?.execute(PayWithPoints(charge))
                    Result.Success(null, ProcessingStep.PAY_WITH_POINTS_STEP)
                } else {
                    // A failed plans lookup is logged and then treated like an empty plan list, so
                    // the charge still continues to the signature check. A null bin is sent as an
                    // empty string.
                    val getPaymentsPlansResult = getPaymentPlansUseCase(charge.encryptedCard.cardBin ?: "",
                        amount = chargeInput.amount.toDouble())
                    when (getPaymentsPlansResult) {
                        is Result.Failure -> {
                            sendLogsToRapid7(
                                stackTrace,
                                "GET_PAYMENTS_PLANS--${
                                    getPaymentsPlansResult.error.code
                                }-${
                                    getPaymentsPlansResult.error.message
                                }-${
                                    getPaymentsPlansResult.error.errorBody
                                }",
                                "MPOS_VALIDATE_CHARGE"
                            )
                            validateIfSignatureRequired(charge, chargeCallback)
                        }
                        is Result.Success -> {
                            if (!getPaymentsPlansResult.data.isNullOrEmpty()) {
                                chargeCallback?.execute(PayWithPlans(charge, getPaymentsPlansResult.data ?: emptyList()))
                                Result.Success(null, ProcessingStep.PAY_WITH_PLANS_STEP)
                            } else {
                                validateIfSignatureRequired(charge, chargeCallback)
                            }
                        }
                    }
                }
            }
            is Result.Failure -> {
                sendLogsToRapid7(
                    stackTrace,
                    "READ_CARD_C51--${
                        cardInfoC51.error.code
                    }-${
                        cardInfoC51.error.message
                    }-${
                        cardInfoC51.error.errorBody
                    }",
                    "MPOS_VALIDATE_CHARGE"
                )
                // Only the card-removed code sends a reversal here, with CARD_REMOVED_REASON and
                // isTimeOut false. Other read errors, including the CardExpired and
                // TimeOutTerminal mapped by readCardC51, return without reversing.
                if (cardInfoC51.error.code == UtilCommandConstants.CARD_REMOVED_ERROR_CODE) {
                    applyReverse(
                        chargeInput.orderId,
                        isTimeOut = false,
                        reasonReverse = UtilCommandConstants.CARD_REMOVED_REASON
                    )
                }
                Result.Failure(cardInfoC51.error)
            }
        }
    }

    // Checks the connected terminal and its merchant key, then runs the key setup
    // (when needed) and the charge commands. Every failure is logged to Rapid7.
    private suspend fun applyCharge(
        eglobalChargeRequest: EglobalChargeRequest,
        chargeCallback: ChargeCallback?
    ): Result<Charge> {

        val currentStackTrace = StackTraceUtil.currentStackTrace(Unit)
        val connectedDevice = this._connectedDevice
        connectedDevice ?: run {
            val error =
                "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-" +
                        "${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}"
            sendLogsToRapid7(
                stackTraceElementArray = currentStackTrace,
                message = error,
                actionType = "MPOS_APPLY_CHARGE"
            )
            return Result.Failure(Error.TerminalNotConnected())
        }

        // Two stored facts about this slot decide the path. A key name must exist, or the call
        // fails with UninitializedKey. A validated slot key reads the card straight away; a
        // non-validated one injects RSA keys with Z14 outside production, and in production
        // re-runs the initial key commands before the read.
        val slotKey = connectedDevice.slotKey.toInt()
        val getMerchantKeyNameBySlot = getMerchantKeyNameBySlotUseCase(
            slotKey = slotKey
        )

        if (getMerchantKeyNameBySlot.isEmpty()) {
            val error =
                "GET_MERCHANT_KEY_NAME--${Error.UninitializedKey().code}-" +
                        "${Error.UninitializedKey().message}-${Error.UninitializedKey().errorBody}"
            sendLogsToRapid7(
                stackTraceElementArray = currentStackTrace,
                message = error,
                actionType = "MPOS_APPLY_CHARGE"
            )
            return Result.Failure(Error.UninitializedKey())
        }

        val serial = connectedDevice.serial
        val isMerchantSlotKeyValidated = isMerchantSlotKeyValidatedUseCase(
            serial = serial,
            slotKey = slotKey
        )

        if (isMerchantSlotKeyValidated) {
            val amount = EglobalUtils.parseAmount(eglobalChargeRequest.amount)
            val orderId = eglobalChargeRequest.orderId
            val commandInjectionC51 = commandInjectionC51(
                amount = amount,
                connectedDevice = connectedDevice,
                isCharge = true,
                orderId = orderId
            )

            return validateChargeFlow(
                connectedDevice = connectedDevice,
                chargeInput = eglobalChargeRequest,
                cardInfoC51 = commandInjectionC51,
                chargeCallback = chargeCallback
            )
        } else if (!isProdEnv) {
            val rsaKeysResponse = getRSAKeysUseCase()
            return when (rsaKeysResponse) {
                is Result.Success -> {
                    commandInjectionZ14(
                        rsaKeysResponse = rsaKeysResponse.data!!,
                        eglobalChargeRequest = eglobalChargeRequest,
                        chargeCallback = chargeCallback,
                        isCharge = true
                    )
                }

                is Result.Failure -> {
                    val error =
                        "GET_RSA_KEY--${rsaKeysResponse.error.code}-" +
                                "${rsaKeysResponse.error.message}-${rsaKeysResponse.error.errorBody}"
                    sendLogsToRapid7(
                        stackTraceElementArray = currentStackTrace,
                        message = error,
                        actionType = "MPOS_APPLY_CHARGE"
                    )
                    Result.Failure(rsaKeysResponse.error)
                }
            }
        }

        // Runs Z10, key initialization and Z11 for each slot before C51. A failure is logged and
        // returned unchanged, without a card read.
        val initialSetOfCommands = executeKeysInitialSetOfCommands(
            connectedDevice = connectedDevice
        )
        return when (initialSetOfCommands) {
            is Result.Success -> {
                val amount = EglobalUtils.parseAmount(eglobalChargeRequest.amount)
                val orderId = eglobalChargeRequest.orderId
                val commandInjectionC51 = commandInjectionC51(
                    amount = amount,
                    connectedDevice = connectedDevice,
                    isCharge = true,
                    orderId = orderId
                )

                validateChargeFlow(
                    connectedDevice = connectedDevice,
                    chargeInput = eglobalChargeRequest,
                    cardInfoC51 = commandInjectionC51,
                    chargeCallback = chargeCallback
                )
            }

            is Result.Failure -> {
                val error =
                    "INITIAL_SET_OF_COMMANDS--${initialSetOfCommands.error.code}-" +
                            "${initialSetOfCommands.error.message}-${initialSetOfCommands.error.errorBody}"
                sendLogsToRapid7(
                    stackTraceElementArray = currentStackTrace,
                    message = error,
                    actionType = "MPOS_APPLY_CHARGE"
                )
                initialSetOfCommands
            }
        }

    }

    //region initialSetOfCommands()

    private suspend fun executeKeysInitialSetOfCommands(
        connectedDevice: ConnectedDeviceQ8,
        isOnConnectionFlow: Boolean = false,
    ): Result<Boolean> {
        // For each slot key, Z10 asks the terminal for random tokens, initializeKeys sends them to
        // the key service, and executeZ11orZ12 loads the result on the terminal. A Z10 or
        // initialization failure stops the loop at once. The Z11 or Z12 results of earlier slots
        // do not stop the loop; only the last slot's result is returned.
        val stackTraceElementArray = Thread.currentThread().stackTrace

        // Get the list of slot keys from the connected device
        val slotKeyList = connectedDevice.slotKeys

        // An empty list means slotKeys was never filled, and the call fails with Error.Unknown
        // before any terminal command is sent.
        if (slotKeyList.isEmpty()) {
            sendLogsToRapid7(
                stackTraceElementArray, "NO_CONNECTED_DEVICE_SLOT_KEY--" +
                        Error.Unknown.code + "-" +
                        Error.Unknown.message + "-" +
                        Error.Unknown.errorBody, "MPOS_INITIAL_SET_OF_COMMANDS"
            )
            return Result.Failure(Error.Unknown)
        }

        // Loop through each slot key in the list
        slotKeyList.forEachIndexed { index, slotKey ->
            // Request a random key from the PinPad with keyName Z10
            val responseZ10 = requestRandomKeyZ10(slotKey.keyName, isOnConnectionFlow)
            when (responseZ10) {
                is Result.Success -> {
                    // If the response is a success, continue to the next step
                    val responseInitializeKeys =
                        initializeKeys(connectedDevice, slotKey.slotKey, responseZ10)
                    when (responseInitializeKeys) {
                        is Result.Success -> {
                            // Execute Z11 or Z12 with the connected device, key name, slot key and initialized keys
                            val z11OrZ12Result = executeZ11orZ12(
                                connectedDevice,
                                slotKey.keyName,
                                slotKey.slotKey,
                                responseInitializeKeys,
                                isOnConnectionFlow
                            )
                            // Return the response of the last iteration
                            if (index + 1 == slotKeyList.size) {
                                return z11OrZ12Result
                            }
                        }

                        is Result.Failure -> {
                            val slot = slotKey.slotKey.toInt()
                            val serial = connectedDevice.serial
                            // Status 2 is the value createCharge and executeRefundCharge check to
                            // re-run these commands, so a failed initialization is tried again on
                            // the next transaction.
                            updateRenewKeyBySlotAndTerminalUseCase(2, slot, serial)

                            // Clears the terminal's pending command state, left by the successful
                            // Z10, before returning.
                            pinPadSdkWrapper?.clearPendingProcess()

                            sendLogsToRapid7(
                                stackTraceElementArray,
                                message = "INITIALIZE_KEYS--" +
                                        responseInitializeKeys.error.code + "-" +
                                        responseInitializeKeys.error.message + "-" +
                                        responseInitializeKeys.error.errorBody,
                                actionType = "MPOS_INITIAL_SET_OF_COMMANDS"
                            )
                            return Result.Failure(responseInitializeKeys.error)
                        }
                    }
                }

                is Result.Failure -> {
                    sendLogsToRapid7(
                        stackTraceElementArray, "REQUEST_RANDOM_KEY_Z10--" +
                                responseZ10.error.code + "-" +
                                responseZ10.error.message + "-" +
                                responseZ10.error.errorBody, "SMARTPOS_REQUEST_RANDOM_KEY_Z10"
                    )
                    // requestRandomKeyZ10 has already cleared the pending process and logged this
                    // failure; the extra entry here records the step under another action type.
                    return Result.Failure(responseZ10.error)
                }
            }
        }

        return Result.Failure(Error.Unknown)
    }

    //endregion initialSetOfCommands()

    private suspend fun executeZ11orZ12(
        connectedDevice: ConnectedDeviceQ8,
        slotKeyName: String,
        slotKey: String,
        initializeKeysResponse: Result.Success<TerminalKeysResponse>,
        isOnConnectionFlow: Boolean
    ): Result<Boolean> {
        val stackTraceElementArray = Thread.currentThread().stackTrace
        // Production loads the keys returned by the key service with Z11 under the slot name.
        // Other environments send only the slot key with Z12 and do not use
        // initializeKeysResponse. Either success writes renew status 0, so later connects and
        // charges stop re-injecting. Only a Z11 failure writes status 2; a Z12 failure leaves the
        // stored status as it was.
        if (isProdEnv) {
            val terminalKeysResponse = initializeKeysResponse.getSuccessData()
            val responseZ11 = sendInitialKeyZ11(terminalKeysResponse, slotKeyName, isOnConnectionFlow)
            return when (responseZ11) {
                is Result.Success -> {
                     // Se actualiza el estado de la llave del slot correspondiente
                    updateRenewKeyBySlotAndTerminalUseCase.invoke(
                        status = 0,
                        slotKey = slotKey.toInt(),
                        serial = connectedDevice.serial
                    )

                    Result.Success(true)
                }
                is Result.Failure -> {
                    // Se actualiza el estado de la llave del slot correspondiente
                    updateRenewKeyBySlotAndTerminalUseCase.invoke(
                        status = 2,
                        slotKey = slotKey.toInt(),
                        serial = connectedDevice.serial
                    )
                    val message = "SEND_INITIAL_KEY_Z11--" + responseZ11.error.code + "-" + responseZ11.error.message + "-" + responseZ11.error.errorBody
                    sendLogsToRapid7(
                        stackTraceElementArray = stackTraceElementArray,
                        message = message,
                        actionType = "MPOS_INITIAL_SET_OF_COMMANDS"
                    )
                    Result.Failure(responseZ11.error)
                }
            }
        } else {
            val responseZ12 = sendInitialKeyZ12(slotKey, isOnConnectionFlow)
            when (responseZ12) {
                is Result.Failure -> {
                    val message = "SEND_INITIAL_KEY_Z12--" + responseZ12.error.code + "-" + responseZ12.error.message + "-" + responseZ12.error.errorBody
                    sendLogsToRapid7(
                        stackTraceElementArray = stackTraceElementArray,
                        message = message,
                        actionType = "MPOS_INITIAL_SET_OF_COMMANDS"
                    )
                    return Result.Failure(responseZ12.error)
                }
                is Result.Success -> {
                    // Se actualiza el estado de la llave del slot correspondiente
                    updateRenewKeyBySlotAndTerminalUseCase.invoke(
                        status = 0,
                        slotKey = slotKey.toInt(),
                        serial = connectedDevice.serial
                    )
                    return Result.Success(true)
                }
            }
        }
    }

    // Reads the card for the given amount, using the key chosen by ConnectedDeviceUtils.getKeys
    // and an empty merchant id. readCardC51 already logs its failures and maps the expired and
    // timeout codes. This adds a second log entry under SMART_POS_READ_CARD_C51 and returns the
    // same error.
    private suspend fun commandInjectionC51(
        amount: String,
        connectedDevice: ConnectedDeviceQ8,
        isCharge: Boolean,
        orderId: String
    ): Result<C51Response> {

        val keys = ConnectedDeviceUtils.getKeys(connectedDevice)
        val slotKey = keys.slotKey
        val slotKeyName = keys.keyName

        // Read card
        val responseC51 = readCardC51(amount, isCharge, slotKey, slotKeyName, "", orderId)

        return when (responseC51) {
            is Result.Success -> responseC51
            is Result.Failure -> {
                val stackTraceElementArray = Thread.currentThread().stackTrace
                val message = "READ_CARD_C51--" + responseC51.error.code + "-" + responseC51.error.message + "-" + responseC51.error.errorBody
                sendLogsToRapid7(
                    stackTraceElementArray = stackTraceElementArray,
                    message = message,
                    actionType = "SMART_POS_READ_CARD_C51"
                )
                Result.Failure(responseC51.error)
            }
        }
    }

    // Narrows the Z13 reply to a Boolean, since the connection flow only needs to know whether the
    // key check passed.
    private suspend fun commandInjectionZ13(rsaKeyName: String): Result<Boolean> {
        val responseZ13 = validateRSAKeyZ13(rsaKeyName)
        return when (responseZ13) {
            is Result.Failure -> {
                val stackTraceElementArray = Thread.currentThread().stackTrace
                val message = "VALIDATE_RSA_KEY_Z13--" + responseZ13.error.code + "-" + responseZ13.error.message + "-" + responseZ13.error.errorBody
                sendLogsToRapid7(
                    stackTraceElementArray = stackTraceElementArray,
                    message = message,
                    actionType = "MPOS_VALIDATE_RSA_KEY"
                )
                Result.Failure(responseZ13.error)
            }

            is Result.Success -> {
                Result.Success(true)
            }
        }
    }

  // Injects the RSA keys, marks the slot key as injected, runs the initial key commands
  // and then starts the charge with C51
  private suspend fun commandInjectionZ14(
    rsaKeysResponse: List<RSAKey>,
    eglobalChargeRequest: EglobalChargeRequest,
    chargeCallback: ChargeCallback?,
    isCharge: Boolean,
  ): Result<Charge> {
    val stackTraceElementArray = Thread.currentThread().stackTrace

    // The slot and serial come from _connectedDevice, which is checked before any injection so
    // nothing is sent to the terminal without a connected device.
    val connectedDevice = _connectedDevice ?: kotlin.run {
      val error = Error.TerminalNotConnected()
      val message =
        "TERMINAL_NOT_CONNECTED--${error.code}-${error.message}-${error.errorBody}"

      sendLogsToRapid7(
        stackTraceElementArray = stackTraceElementArray,
        message = message,
        actionType = "MPOS_INJECT_RSA_KEY",
      )

      return Result.Failure(error = Error.TerminalNotConnected())
    }

    // injectRSAKeyZ14 sends every key in order. Only when all of them succeed is the slot marked
    // as injected with status 1; any failure returns before the initial commands or the card read.
    when (val injectRSAKeyZ14 = injectRSAKeyZ14(rsaKeysResponse = rsaKeysResponse)) {
      is Result.Success -> {
        val slotKey = connectedDevice.slotKey.toInt()
        val serial = connectedDevice.serial

        updateMerchantSlotKeyInjectedBySlotUseCase(
          slotKey = slotKey,
          serial = serial,
          status = 1,
        )
      }

      is Result.Failure -> {
        val message =
          "INJECT_RSA_KEY_Z14--${injectRSAKeyZ14.error.code}-${injectRSAKeyZ14.error.message}-${injectRSAKeyZ14.error.errorBody}"

        sendLogsToRapid7(
          stackTraceElementArray = stackTraceElementArray,
          message = message,
          actionType = "MPOS_INJECT_RSA_KEY",
        )

        return Result.Failure(error = injectRSAKeyZ14.error)
      }
    }

    when (val executeKeysInitialSetOfCommands =
      executeKeysInitialSetOfCommands(connectedDevice = connectedDevice)) {
      is Result.Success -> {
        // After the keys and the initial commands, the card is read and the flow continues exactly
        // as in applyCharge, with isCharge passed through from the caller.
        val amount = EglobalUtils.parseAmount(amount = eglobalChargeRequest.amount)
        val orderId = eglobalChargeRequest.orderId

        val commandInjectionC51 = commandInjectionC51(
          amount = amount,
          connectedDevice = connectedDevice,
          isCharge = isCharge,
          orderId = orderId
        )

        return validateChargeFlow(
          connectedDevice = connectedDevice,
          chargeInput = eglobalChargeRequest,
          cardInfoC51 = commandInjectionC51,
          chargeCallback = chargeCallback,
        )
      }

      is Result.Failure -> {
        val message =
          "INITIAL_SET_OF_COMMANDS--${executeKeysInitialSetOfCommands.error.code}-${executeKeysInitialSetOfCommands.error.message}-${executeKeysInitialSetOfCommands.error.errorBody}"

        sendLogsToRapid7(
          stackTraceElementArray = stackTraceElementArray,
          message = message,
          actionType = "MPOS_INJECT_RSA_KEY",
        )

        return executeKeysInitialSetOfCommands
      }
    }
  }

  // Decides whether the charge needs a digital signature, ends in a PIN lock after C54,
  // or is executed directly
  private suspend fun validateIfSignatureRequired(
    charge: CreateCharge,
    chargeCallback: ChargeCallback?,
  ): Result<Charge> {
    // Three cases, based on PIN status. When no PIN is required, the signature decision runs. A
    // locked PIN on a card whose bin starts with '3' sends a closing C54 and fails with PinLock.
    // Every other case executes the charge directly. cardBin holds only the first character of the
    // bin, or the text "null" when the bin is null, so a null bin never matches '3'.
    val pinStatus = charge.encryptedCard.pinStatus
    val readModeTags = charge.encryptedCard.readMode
    val cardBin = charge.encryptedCard.cardBin?.first().toString()

    if (pinStatus == EglobalUtils.PIN_STATUS_NO_NIP_REQUIRED) {
      // Magnetic-stripe and fallback reads always ask for a signature. Otherwise
      // cardHolderVerification is checked with requiresSignatureAMEXMC, then the other CVM tag
      // with its own helper; with neither tag present, read mode '05' alone decides. For example,
      // a chip read in mode '05' with both CVM tags empty gets mustSign true and a signature
      // request.
      val isCTMS = readModeTags == EglobalUtils.READ_MODE_MAGNETIC_STRIPE ||
        readModeTags == EglobalUtils.READ_MODE_FALLBACK

      val responseCVM = charge.encryptedCard.emvTags?.cardHolderVerification

      val mustSign = if (!responseCVM.isNullOrEmpty()) {
        EglobalUtils.requiresSignatureAMEXMC(responseCVM)
      } else {
        val responseCVMVisa = charge.encryptedCard.emvTags?.cardHolderVerificationVisa

        if (!responseCVMVisa.isNullOrEmpty()) {
          EglobalUtils.requiresSignatureVisa(responseCVMVisa)
        } else {
          readModeTags == "05"
        }
      }

      return if (isCTMS || mustSign) {
        // Returns Success with null data and DIGITAL_SIGN_STEP; createChargeEglobalSignStep takes
        // the CreateCharge back together with the signature image.
        chargeCallback?.execute(ChargeCallbackStates.Eglobal.RequestDigitalSignature(charge))

        Result.Success(
          data = null,
          processStep = ProcessingStep.DIGITAL_SIGN_STEP,
        )
      } else {
        executeCharge(charge = charge)
      }
    } else if (pinStatus == EglobalUtils.PIN_STATUS_LOCK && cardBin == "3") {
      // The C54 result is not checked, and this branch always ends in the PinLock failure below.
      commandInjectionC54(
        hostStatus = "01",
        responseCode = "00",
        issuerAuthData = "9100",
        authorization = "",
      )
    } else {
      return executeCharge(charge = charge)
    }

    val stackTraceElementArray = Thread.currentThread().stackTrace

    val message =
      "PIN_LOCK--${Error.PinLock().code}-${Error.PinLock().message}-${Error.PinLock().errorBody}"

    sendLogsToRapid7(
      stackTraceElementArray = stackTraceElementArray,
      message = message,
      actionType = "MPOS_VALIDATE_SIGNATURE_REQUIRED",
    )

    return Result.Failure(error = Error.PinLock())
  }

    // Creates the charge for the connected terminal, then either continues with the
    // service response or reverses the order and logs the failure.
    private suspend fun executeCharge(charge: CreateCharge): Result<Charge> {
        val currentDevice = _connectedDevice
        val stackTraceElementArray = Thread.currentThread().stackTrace
        if (currentDevice == null) {
            val message =
                "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-" +
                        "${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}"
            sendLogsToRapid7(
                stackTraceElementArray,
                message,
                "MPOS_EXECUTE_CHARGE"
            )
            return Result.Failure(Error.TerminalNotConnected())
        }

        // Failures are sorted by error type. A Server error carries a body that
        // chargeTerminalOnResponseNoSuccess parses. Timeout and 5xx-type errors reverse as a
        // timeout, send a C54 with host status '02' and report ServerErrors. Any other error
        // reverses, sends a C54 built from an empty GatewayResponseDto and reports TimeOut.
        return when (
            val createChargeResponse =
                createChargeUseCase.invoke(currentDevice.serial, charge, false)
        ) {
            is Result.Success -> {
                val data = createChargeResponse.getSuccessData()
                val transactionId = data.id
                // transactionId from the response is passed as the orderId argument, so the local
                // transaction row is keyed by the service id: updated when it exists and inserted
                // otherwise.
                validateIfExistsTransactionData(charge, transactionId)
                val terminalData = data.emvTerminalData
                // A successful service response still goes through the C54 close, and the charge
                // is reported as processed only when that close and the E2 check both pass.
                reviewChargeServiceResponse(
                    charge,
                    data,
                    terminalData,
                    currentDevice,
                    null,
                )
            }

            is Result.Failure -> when (createChargeResponse.error) {
                is Error.Server -> {
                    val message =
                        "CREATE_CHARGE--${createChargeResponse.error.code}" +
                                "-${createChargeResponse.error.message}-${createChargeResponse.error.errorBody}"
                    sendLogsToRapid7(stackTraceElementArray, message, "MPOS_EXECUTE_CHARGE")
                    chargeTerminalOnResponseNoSuccess(
                        charge,
                        currentDevice,
                        createChargeResponse.error.errorBody,
                    )
                }

                is Error.TimeOut,
                is Error.BadGateway,
                is Error.ServiceUnavailable,
                is Error.InternalServer,
                -> {
                    // applyReverse sets transactionFailed before the C54 is sent, and the C54
                    // result here is not checked.
                    applyReverse(charge.orderId, true)
                    commandInjectionC54(
                        "02",
                        "00",
                        "9100",
                        "",
                    )

                    val message =
                        "CREATE_CHARGE--" +
                                "${Error.ServerErrors().code}" +
                                "-${Error.ServerErrors().message}" +
                                "-${Error.ServerErrors().errorBody}"
                    sendLogsToRapid7(stackTraceElementArray, message, "MPOS_EXECUTE_CHARGE")
                    Result.Failure(error = Error.ServerErrors())
                }

                else -> {
                    applyReverse(charge.orderId, true)
                    // setTransactionResponseCode stores '00' when the DTO's code is null. Because
                    // the gateway object is non-null, validateIssuerAuthDataToInjectCommandC54
                    // then takes the host status from that code.
                    val gatewayResponse = GatewayResponseDto()
                    setTransactionResponseCode(gatewayResponse)
                    validateIssuerAuthDataToInjectCommandC54(
                        null,
                        "",
                        gatewayResponse,
                    )
                    val message =
                        "CREATE_CHARGE--" +
                                "${Error.TimeOut.code}" +
                                "-${Error.TimeOut.message}" +
                                "-${Error.TimeOut.errorBody}"
                    sendLogsToRapid7(stackTraceElementArray, message, "MPOS_EXECUTE_CHARGE")
                    Result.Failure(error = Error.TimeOut)
                }
            }
        }
    }

    // Parses a server error body into a code, a description and transaction details, then still
    // closes the card session through reviewChargeServiceResponse with the gateway's EMV data. The
    // review's result is discarded, and the return is always Server(code, description).
    // transactionFailed is set first, so the E2 check inside the review cannot report success.
    private suspend fun chargeTerminalOnResponseNoSuccess(
        charge: CreateCharge,
        connectedDevice: ConnectedDeviceQ8,
        errorBody: String
    ): Result<Charge> {
        this.transactionFailed = true
        var transactionError: TransactionErrorResponseDto = TransactionErrorResponseDto()
        // Defaults used when the body lacks the entries: code 700 and an empty description.
        var error_code: Int = 700
        var description = ""
        val stackTraceElement = Thread.currentThread().stackTrace
        try {
            val gson = Gson()
            val mainObject = gson.fromJson(errorBody, JsonObject::class.java)
            if (mainObject != null) {
                if (mainObject.has(EglobalUtils.ERROR_CODE_ENTRY)) {
                    error_code = mainObject.get(EglobalUtils.ERROR_CODE_ENTRY).asInt
                }
                // The description prefers the description entry, then the message entry, and is
                // otherwise empty. For example, a body whose error-code entry is 12 and which
                // holds only a message entry 'Declined' gives Server("12", "Declined").
                description = if (mainObject.has(EglobalUtils.DESCRIPTION_ENTRY)) {
                    mainObject.get(EglobalUtils.DESCRIPTION_ENTRY).asString
                } else {
                    if (mainObject.has(EglobalUtils.MESSAGE_ENTRY)) {
                        mainObject.get(EglobalUtils.MESSAGE_ENTRY).asString
                    } else {
                        ""
                    }
                }
                // The transaction entry is mapped to TransactionErrorResponseDto; without it the
                // default DTO from the start of the method is used.
                if (mainObject.has(EglobalUtils.TRANSACTION_ENTRY)) {
                    val transactionJsonObject = mainObject.get(EglobalUtils.TRANSACTION_ENTRY).asJsonObject
                    val gsonFromTransaction = Gson()
                    transactionError = gsonFromTransaction.fromJson(
                        transactionJsonObject.toString(),
                        TransactionErrorResponseDto::class.java
                    )
                }
            }
        } catch (e: Exception) {
            // On a parse failure the review runs here with no EMV or gateway data. The method then
            // returns a failure built from the defaults.
            reviewChargeServiceResponse(charge, null, null, connectedDevice, null)
            sendLogsToRapid7(
                stackTraceElement,
                "JSON_MAP_EXCEPTION--" + e.message,
                "MPOS_CHARGE_NO_SUCCESS"
            )
            return Result.Failure(Error.Server(error_code.toString(), description))
        }
        // EMV data for the review comes from the gateway part of the transaction entry. When it is
        // null, the review sends the C54 without issuer data.
        val emvTerminalDataDto = transactionError.gatewayResponseDto.emvTerminalDataResponse
        val emvTerminalData = emvTerminalDataDto?.mapToLocalEmvTerminalData()
        val gatewayResponse = transactionError.gatewayResponseDto
        reviewChargeServiceResponse(charge, null, emvTerminalData, connectedDevice, gatewayResponse)
        sendLogsToRapid7(
            stackTraceElement,
            "CHARGE_NON_SUCCESS--$error_code-$description",
            "MPOS_CHARGE_NO_SUCCESS"
        )
        return Result.Failure(Error.Server(error_code.toString(), description))
    }

    // Stores the gateway code first, because validateE2exists and manageChargeC54Response read
    // transactionResponseCode during the close. Without EMV data the C54 is sent at once, with
    // only the authorization. With EMV data the renew flag may be saved and issuer scripts are
    // injected when present. A script injection failure returns without sending any C54.
    private suspend fun reviewChargeServiceResponse(
        charge: CreateCharge,
        chargeResponse: Charge?,
        emvTerminalData: EmvTerminalData?,
        connectedDevice: ConnectedDeviceQ8,
        gatewayResponse: GatewayResponseDto?
    ): Result<Charge> {
        setTransactionResponseCode(gatewayResponse)

        return if (emvTerminalData == null) {
            executeChargeC54Command(
                null, chargeResponse?.authorization ?: "",
                chargeResponse,
                charge,
                gatewayResponse
            )
        } else {
            // requiresNewKey is written as the renew status only when FLAGS_RENEW_KEYS_NEEDED
            // contains it, and is parsed with Integer.parseInt. A stored value of 2 makes the next
            // charge re-run the initial key commands.
            if (EglobalUtils.FLAGS_RENEW_KEYS_NEEDED.contains(emvTerminalData.requiresNewKey)) {
                val requiresNewKey = Integer.parseInt(emvTerminalData.requiresNewKey)
                this.updateRenewKeyBySlotAndTerminalUseCase.invoke(
                    requiresNewKey,
                    connectedDevice.slotKey.toInt(),
                    connectedDevice.serial
                )
            }

            // When validateIssuerScripts returns null, no scripts are injected and the C54 goes
            // out directly.
            val issuerScripts = EglobalUtils.validateIssuerScripts(
                emvTerminalData.issuerScript71,
                emvTerminalData.issuerScript72
            )

            if (issuerScripts == null) {
                executeChargeC54Command(
                    emvTerminalData.issuerAuthData, chargeResponse?.authorization ?: "",
                    chargeResponse,
                    charge,
                    gatewayResponse
                )
            } else {
                when (val result = injectScripts(issuerScripts)) {
                    is Result.Success -> executeChargeC54Command(
                        emvTerminalData.issuerAuthData, chargeResponse?.authorization ?: "",
                        chargeResponse,
                        charge,
                        gatewayResponse
                    )
                    is Result.Failure -> {
                        val stackTraceElement = Thread.currentThread().stackTrace
                        sendLogsToRapid7(
                            stackTraceElement,
                            "INJECT_SCRIPTS--${result.error.code}-${result.error.message}-${result.error.errorBody}",
                            "MPOS_REVIEW_CHARGE_RESPONSE"
                        )
                        Result.Failure(result.error)
                    }
                }
            }
        }
    }

    // A null gateway reply or a null code stores '00'. executeCharge's success path passes null,
    // so a successful charge counts as '00' for the reversal and 9F27 checks.
    private fun setTransactionResponseCode(gatewayResponse: GatewayResponseDto?) {
        this.transactionResponseCode = gatewayResponse?.code ?: "00"
    }

    /**
     * Eglobal Bluetooth controller. Covers the refund validation flow and the handling
     * of the C54 host response used when a refund is created.
     */
    private suspend fun validateRefundFlow(
        connectedDevice: ConnectedDeviceQ8,
        transaction: Transaction,
        refundRequest: RefundRequest,
        cardInfoC51: C51Response
    ): Result<Transaction> {
        // The card read for the refund must match the original transaction. A mismatch closes the
        // card session with host status '01' and response code '05' and fails with DifferentCard,
        // without calling the refund service.
        val stackTrace = StackTraceUtil.currentStackTrace(Unit)
        if (!RefundUtils.validateIfCardIsCorrect(cardInfoC51, transaction)) {
            val responseInject = commandInjectionC54("01", "05", "9100", "")
            manageRefundC54Response(responseInject)
            sendLogsToRapid7(stackTrace!!, "DIFFERENT_CARD--${Error.DifferentCard().code}-${Error.DifferentCard().message}-${Error.DifferentCard().errorBody}", "MPOS_VALIDATE_REFUND")
            return Result.Failure(Error.DifferentCard())
        }
        // Fills refundRequest in place with device, transaction and card data before it is sent.
        RefundUtils.completeRefundRequest(context, connectedDevice, transaction, refundRequest, cardInfoC51)
        when (val refundResult = refundChargeUseCase(refundRequest)) {
            is Result.Success -> {
                // The C54 close is handled for its logs only; the refund result is returned
                // whatever the close did.
                val injectCommandResult = commandInjectionC54("00", "00", "9100", "")
                manageRefundC54Response(injectCommandResult)
                return Result.Success(refundResult.data)
            }
            is Result.Failure -> {
                // Host-side errors are injected with status "02", any other failure with "01"
                val c54Response = when (refundResult.error) {
                    is Error.TimeOut,
                    is Error.BadGateway,
                    is Error.ServiceUnavailable,
                    is Error.InternalServer -> {
                        // Host-side failures close with host status '02' and response code '00';
                        // every other failure uses '01' with an empty response code.
                        commandInjectionC54("02", "00", "9100", "")
                    }
                    else -> {
                        commandInjectionC54("01", "", "9100", "")
                    }
                }
                manageRefundC54Response(c54Response)
                sendLogsToRapid7(stackTrace!!, "CREATE_REFUND--${refundResult.error.code}-${refundResult.error.message}-${refundResult.error.errorBody}", "MPOS_VALIDATE_REFUND")
                return Result.Failure(refundResult.error)
            }
        }
    }
    // With isCharge false, validateE2exists skips the 9F27 reversal rule and always returns
    // success, after storing the cryptogram tail from 9F26 when present. A failed C54 instead
    // becomes CardRetired or OnTerminal, depending on its code.
    private suspend fun manageRefundC54Response(c54Response: Result<C54Response>): Result<Boolean> {
        val stackTrace = StackTraceUtil.currentStackTrace(Unit)
        when (c54Response) {
            is Result.Success -> {
                val c54ResponseSuccess = c54Response.getSuccessData()
                val liftE2ChipResult = validateE2exists(c54ResponseSuccess, "", "", false)
                return when (liftE2ChipResult) {
                    is Result.Success -> {
                        return Result.Success(true)
                    }
                    is Result.Failure -> {
                        sendLogsToRapid7(stackTrace!!, "E2_VALIDATION--${liftE2ChipResult.error.code}-${liftE2ChipResult.error.message}-${liftE2ChipResult.error.errorBody}", "MPOS_MANAGE_REFUND_CLOSE")
                        return Result.Failure(liftE2ChipResult.error)
                    }
                }
            }
            is Result.Failure -> {
                // Before mapping a failed C54, a "01" status is injected and its response handled
                // when it succeeds; that nested result does not change the error returned here.
                val responseInject = commandInjectionC54("01", "", "9100", "")
                // The nested call receives a Success, so it takes the success branch above and the
                // recursion stops after one level.
                if (responseInject is Result.Success) manageRefundC54Response(responseInject)
                if (c54Response.error.code != UtilCommandConstants.CARD_REMOVED_ERROR_CODE) {
                    sendLogsToRapid7(stackTrace!!, "HOST_RESPONSE_C54--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}", "MPOS_MANAGE_REFUND_CLOSE")
                    return Result.Failure(Error.OnTerminal())
                }
                sendLogsToRapid7(stackTrace!!, "CARD_RETIRED--${Error.CardRetired().code}-${Error.CardRetired().message}-${Error.CardRetired().errorBody}", "MPOS_MANAGE_REFUND_CLOSE")
                return Result.Failure(Error.CardRetired())
            }
        }
    }

    // Builds and sends the C54 from the issuer data, authorization and gateway reply, then
    // interprets the reply as the close of a charge.
    private suspend fun executeChargeC54Command(
        issuerAuthData: String?,
        authorization: String,
        chargeResponse: Charge?,
        charge: CreateCharge,
        gatewayResponse: GatewayResponseDto? = null
    ): Result<Charge> {
        val c54Response = validateIssuerAuthDataToInjectCommandC54(
            issuerAuthData,
            authorization,
            gatewayResponse
        )
        return manageChargeC54Response(c54Response, chargeResponse, charge)
    }

    // After a C54 reply, the E2 check decides the outcome, and success returns chargeResponse with
    // PROCESSED_STEP. On the error paths chargeResponse is null, but transactionFailed is already
    // true there, so the E2 check fails. A failed C54 sets transactionFailed and may lead to a
    // reversal.
    private suspend fun manageChargeC54Response(
        response: Result<C54Response>,
        chargeResponse: Charge?,
        charge: CreateCharge
    ): Result<Charge> {
        val stackTrace = StackTraceUtil.currentStackTrace(Unit)

        when (response) {
            is Result.Success -> {
                val c54Response = response.getSuccessData()
                val result = validateE2exists(
                    c54Response,
                    charge.encryptedCard.readMode,
                    charge.orderId,
                    true
                )

                return when (result) {
                    is Result.Success -> {
                        Result.Success(
                            chargeResponse,
                            ProcessingStep.PROCESSED_STEP
                        )
                    }

                    is Result.Failure -> {
                        val message = "E2_VALIDATION--" +
                                "${result.error.code}-" +
                                "${result.error.message}-" +
                                result.error.errorBody
                        sendLogsToRapid7(
                            stackTrace,
                            message,
                            "MPOS_MANAGE_CHARGE_CLOSE"
                        )
                        Result.Failure(result.error)
                    }
                }
            }

            is Result.Failure -> {
                val message = "HOST_RESPONSE_C54--" +
                        "${response.error.code}-" +
                        "${response.error.message}-" +
                        response.error.errorBody
                sendLogsToRapid7(
                    stackTrace,
                    message,
                    "MPOS_MANAGE_CHARGE_CLOSE"
                )
                transactionFailed = true

                return when (response.error.code) {
                    // Card retired from the terminal: always reverse with reason 22
                    UtilCommandConstants.CARD_REMOVED_ERROR_CODE -> {
                        // For example, a failed C54 with the card-removed code reverses with
                        // CARD_REMOVED_REASON even when the stored gateway code is not '00'.
                        applyReverse(charge.orderId, false, UtilCommandConstants.CARD_REMOVED_REASON)
                        Result.Failure(Error.CardRetired())
                    }

                    else -> {
                        // transactionResponseCode starts empty until a gateway reply sets it. A
                        // reversal is sent only when the earlier response code was "00"; any other
                        // code just returns OnTerminal.
                        if (E2E_SUCCESS_RESULT == transactionResponseCode) {
                            applyReverse(charge.orderId, false)
                        }
                        Result.Failure(Error.OnTerminal())
                    }
                }
            }
        }
    }

    // Requests Z10 tokens for the named slot. The connected check is skipped during the connection
    // flow, when _isConnected is still false. A failure clears the terminal's pending process
    // before it is logged and returned.
    private suspend fun requestRandomKeyZ10(
        slotKeyName: String,
        isOnConnectionFlow: Boolean = false
    ): Result<Z10Response> {
        val stackTrace = StackTraceUtil.currentStackTrace(Unit)
        val pinPadSdkWrapper = pinPadSdkWrapper ?: run {
            val message = "PIN_PAD_WRAPPER_NULL--" +
                    "${Error.OnTerminal().code}-" +
                    "${Error.OnTerminal().message}-" +
                    Error.OnTerminal().errorBody
            sendLogsToRapid7(
                stackTrace,
                message,
                "SMARTPOS_REQUEST_RANDOM_KEY_Z10"
            )
            return Result.Failure(Error.OnTerminal())
        }

        if (!isOnConnectionFlow &&
            !isConnected.value
        ) {
            val message = "TERMINAL_NOT_CONNECTED--" +
                    "${Error.TerminalNotConnected().code}-" +
                    "${Error.TerminalNotConnected().message}-" +
                    Error.TerminalNotConnected().errorBody
            sendLogsToRapid7(
                stackTrace,
                message,
                "SMARTPOS_REQUEST_RANDOM_KEY_Z10"
            )
            return Result.Failure(Error.TerminalNotConnected())
        }

        return when(
            val result = pinPadSdkWrapper.requestRandomKeyZ10(slotKeyName)
        ) {
            is Result.Success -> {
                Result.Success(result.getSuccessData())
            }

            is Result.Failure -> {
                pinPadSdkWrapper.clearPendingProcess()
                val message = "REQUEST_RANDOM_KEY_Z10--" +
                        "${result.error.code}-" +
                        "${result.error.message}-" +
                        result.error.errorBody
                sendLogsToRapid7(
                    stackTrace,
                    message,
                    "SMARTPOS_REQUEST_RANDOM_KEY_Z10"
                )
                Result.Failure(result.error)
            }
        }
    }

    // Inserts or updates the local transaction: a successful lookup means the row exists and is
    // updated, and any failed lookup leads to an insert.
    private suspend fun validateIfExistsTransactionData(chargeCreateRequest: CreateCharge,
        orderId: String
    ) {
        val result = getTransactionByIdUseCase.invoke(orderId)

        when (result.isSuccess()) {
            true -> updateTransactionUseCase.invoke(chargeCreateRequest, orderId)
            false -> insertTransactionUseCase.invoke(chargeCreateRequest, orderId)
        }
    }

    // Unlike Z10, Z11 and Z12, there is no connected check, so it runs during the connection flow
    // without a flag. A failure clears the pending process.
    private suspend fun validateRSAKeyZ13(rsaKeyName: String): Result<Z13Response> {
        val stackTraceElementArray = StackTraceUtil.currentStackTrace(Unit)
        val wrapper = pinPadSdkWrapper
        if (wrapper == null) {
            val message = "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}"
            sendLogsToRapid7(stackTraceElementArray, message, "MPOS_VALIDATE_RSA_KEY_Z13")
            return Failure(Error.OnTerminal())
        }
        val result = wrapper.validateRSAKeyZ13(rsaKeyName)

        return when (result) {
            is Success -> {
                Success(result.getSuccessData())
            }
            is Failure -> {
                wrapper.clearPendingProcess()
                val message = "VALIDATE_RSA_KEY_Z13--${result.error.code}-${result.error.message}-${result.error.errorBody}"
                sendLogsToRapid7(stackTraceElementArray, message, "MPOS_VALIDATE_RSA_KEY_Z13")
                Failure(result.error)
            }
        }
    }

    // Requires the wrapper and an established connection, so it cannot run during the connection
    // flow. Keys are sent one at a time; the first failure clears the pending process, returns
    // that error and skips the rest. When all keys succeed, the reply to the last key is returned.
    internal suspend fun injectRSAKeyZ14(rsaKeysResponse: List<RSAKey>): Result<Z14Response> {
        val stackTraceElementArray = StackTraceUtil.currentStackTrace(Unit)
        val wrapper = pinPadSdkWrapper
        if (wrapper == null) {
            val message = "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}"
            sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_INJECT_RSA_KEY_Z14")
            return Failure(Error.OnTerminal())
        }
        if (!isConnected.value) {
            val message = "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}"
            sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_INJECT_RSA_KEY_Z14")
            return Failure(Error.TerminalNotConnected())
        }

        var responseZ14: Result<Z14Response>? = null

        rsaKeysResponse.forEach { rsaKey ->
            val result = wrapper.injectRSAKeyZ14(rsaKey)

            when (result) {
                is Success -> responseZ14 = result
                is Failure -> {
                    wrapper.clearPendingProcess()
                    val message = "INJECT_RSA_KEY_Z14--${result.error.code}-${result.error.message}-${result.error.errorBody}"
                    sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_INJECT_RSA_KEY_Z14")
                    return Failure(result.error)
                }
            }
        }
        return Success((responseZ14 as Success<Z14Response>).getSuccessData())
    }

    // Loads the key-service response onto the terminal under the slot name. As with Z10, the
    // connected check is skipped during the connection flow, and a failure clears the pending
    // process.
    private suspend fun sendInitialKeyZ11(
        terminalKeysResponse: TerminalKeysResponse,
        slotKeyName: String,
        isOnConnectionFlow: Boolean = false
    ): Result<Z11Response> {
        val stackTraceElementArray = StackTraceUtil.currentStackTrace(Unit)
        val wrapper = pinPadSdkWrapper
        if (wrapper == null) {
            val message = "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}"
            sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_SEND_INITIAL_KEY_Z11")
            return Failure(Error.OnTerminal())
        }
        if (!isOnConnectionFlow && !isConnected.value) {
            val message = "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}"
            sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_SEND_INITIAL_KEY_Z11")
            return Failure(Error.TerminalNotConnected())
        }

        val result = wrapper.sendInitialKeyZ11(terminalKeysResponse, slotKeyName)

        return when (result) {
            is Success -> {
                Success(result.getSuccessData())
            }
            is Failure -> {
                wrapper.clearPendingProcess()
                val message = "SEND_INITIAL_KEY_Z11--${result.error.code}-${result.error.message}-${result.error.errorBody}"
                sendLogsToRapid7(stackTraceElementArray, message, "SMART_POS_SEND_INITIAL_KEY_Z11")
                Failure(result.error)
            }
        }
    }

    /**
     * Each command here follows one pattern. It fails with OnTerminal when no wrapper is set and with
     * TerminalNotConnected when disconnected. Every failure is logged to Rapid7 before the Result is
     * returned.
     */
    //region SendInitialKeyZ12

    private suspend fun sendInitialKeyZ12(
        slotKey: String,
        isOnConnectionFlow: Boolean
    ): Result<Z12Response> {
        val stackTraceElementArray = StackTraceUtil.currentStackTrace(Unit)
        val wrapper = pinPadSdkWrapper
        if (wrapper != null) {
            // The command is allowed during the connection flow or on an established connection;
            // only the slot key is sent.
            if (isOnConnectionFlow || isConnected.value) {
                when (val result = wrapper.sendInitialKeyZ12(slotKey)) {
                    is Result.Success -> {
                        return Result.Success(result.getSuccessData())
                    }

                    is Result.Failure -> {
                        wrapper.clearPendingProcess()
                        sendLogsToRapid7(
                            stackTraceElementArray,
                            "SEND_INITIAL_KEY_Z12--${result.error.code}-${result.error.message}-${result.error.errorBody}",
                            "MPOS_SEND_INITIAL_KEY_Z12"
                        )
                        return Result.Failure(result.error)
                    }
                }
            } else {
                sendLogsToRapid7(
                    stackTraceElementArray,
                    "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}",
                    "MPOS_SEND_INITIAL_KEY_Z12"
                )
                return Result.Failure(Error.TerminalNotConnected())
            }
        } else {
            sendLogsToRapid7(
                stackTraceElementArray,
                "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}",
                "MPOS_SEND_INITIAL_KEY_Z12"
            )
            return Result.Failure(Error.OnTerminal())
        }
    }
    //endregion

    //region ReadCardC51

    private suspend fun readCardC51(
        amount: String,
        isCharge: Boolean,
        slotKey: String,
        slotKeyName: String,
        merchantId: String,
        orderId: String
    ): Result<C51Response> {
        // Needs an established connection, with no exception for the connection flow, so a card
        // can be read only after notifySuccessfulConnection. merchantId is passed to the wrapper
        // as given.
        val stackTraceElementArray = StackTraceUtil.currentStackTrace(Unit)
        val wrapper = pinPadSdkWrapper
        if (wrapper != null) {
            if (isConnected.value) {
                when (val result = wrapper.readCardInfoC51(
                    amount,
                    isCharge,
                    slotKey,
                    slotKeyName,
                    merchantId,
                    orderId
                )) {
                    is Result.Success -> {
                        return Result.Success(result.getSuccessData())
                    }

                    is Result.Failure -> {
                        wrapper.clearPendingProcess()
                        sendLogsToRapid7(
                            stackTraceElementArray,
                            "READ_CARD_C51--${result.error.code}-${result.error.message}-${result.error.errorBody}",
                            "MPOS_READ_CARD"
                        )
                        // The expired-card and terminal-timeout codes are mapped to CardExpired
                        // and TimeOutTerminal. Every other code passes through unchanged, which is
                        // how the card-removed code reaches validateChargeFlow and the refund
                        // flow.
                        if (result.error.code == EglobalUtils.CARD_EXPIRED) {
                            return Result.Failure(Error.CardExpired())
                        }

                        if (result.error.code == UtilCommandConstants.TIME_OUT_ERROR_CODE) {
                            return Result.Failure(Error.TimeOutTerminal())
                        }

                        return Result.Failure(result.error)
                    }
                }
            } else {
                sendLogsToRapid7(
                    stackTraceElementArray,
                    "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}",
                    "MPOS_READ_CARD"
                )
                return Result.Failure(Error.TerminalNotConnected())
            }
        } else {
            sendLogsToRapid7(
                stackTraceElementArray,
                "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}",
                "MPOS_READ_CARD"
            )
            return Result.Failure(Error.OnTerminal())
        }
    }

    //endregion

    //region InjectScripts

    private suspend fun injectScripts(params: Array<String>): Result<InjectScriptsResponse> {
        // Sends the issuer scripts chosen by validateIssuerScripts. It requires an established
        // connection, and a failure clears the pending process.
        val stackTraceElementArray = StackTraceUtil.currentStackTrace(Unit)
        val wrapper = pinPadSdkWrapper
        if (wrapper != null) {
            if (isConnected.value) {
                return when (val result = wrapper.injectScripts(params)) {
                    is Result.Success -> {
                        Result.Success(result.getSuccessData())
                    }

                    is Result.Failure -> {
                        wrapper.clearPendingProcess()
                        sendLogsToRapid7(
                            stackTraceElementArray,
                            "INJECT_SCRIPTS--${result.error.code}-${result.error.message}-${result.error.errorBody}",
                            "MPOS_INJECT_SCRIPTS"
                        )
                        Result.Failure(result.error)
                    }
                }
            } else {
                sendLogsToRapid7(
                    stackTraceElementArray,
                    "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}",
                    "MPOS_INJECT_SCRIPTS"
                )
                return Result.Failure(Error.TerminalNotConnected())
            }
        } else {
            sendLogsToRapid7(
                stackTraceElementArray,
                "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}",
                "MPOS_INJECT_SCRIPTS"
            )
            return Result.Failure(Error.OnTerminal())
        }
    }

    //endregion

    //region commands
    private suspend fun validateIssuerAuthDataToInjectCommandC54(
        issuerAuthData: String?,
        authorization: String,
        gatewayResponse: GatewayResponseDto?
    ): Result<C54Response> {
        // Chooses the C54 fields. When there is a gateway reply it always decides the host status:
        // '00' when its code is '65' and '01' otherwise, with that code as the response code and
        // no authorization. Without a gateway reply, an authorization or issuer data gives host
        // '00' and code '00'; with neither, host '01' and code '01'. Issuer data is sent as '91',
        // then the length from getLongitudeIssuerAutData, then the data; without issuer data the
        // fixed value '9100' is used.
        if (issuerAuthData.isNullOrEmpty()) {
            return if (gatewayResponse != null) {
                if (gatewayResponse.code == "65") {
                    commandInjectionC54(
                        hostStatus = "00",
                        responseCode = gatewayResponse.code,
                        issuerAuthData = "9100",
                        authorization = ""
                    )
                } else {
                    commandInjectionC54(
                        hostStatus = "01",
                        responseCode = gatewayResponse.code,
                        issuerAuthData = "9100",
                        authorization = ""
                    )
                }
            } else if (authorization.isNotEmpty()) {
                commandInjectionC54(
                    hostStatus = "00",
                    responseCode = "00",
                    issuerAuthData = "9100",
                    authorization = authorization
                )
            } else {
                commandInjectionC54(
                    hostStatus = "01",
                    responseCode = "01",
                    issuerAuthData = "9100",
                    authorization = ""
                )
            }
        } else {
            // For example, issuer data D with gateway code '65' sends host '00', code '65' and
            // '91' + getLongitudeIssuerAutData(D) + D. The same D with no gateway reply also sends
            // the authorization.
            val longitudeIssuerAutData =
                EglobalUtils.getLongitudeIssuerAutData(issuerAuthData)
            if (gatewayResponse != null) {
                val issuerAuthDataInject =
                    "91" + longitudeIssuerAutData + issuerAuthData
                return if (gatewayResponse.code == "65") {
                    commandInjectionC54(
                        hostStatus = "00",
                        responseCode = gatewayResponse.code,
                        issuerAuthData = issuerAuthDataInject,
                        authorization = ""
                    )
                } else {
                    commandInjectionC54(
                        hostStatus = "01",
                        responseCode = gatewayResponse.code,
                        issuerAuthData = issuerAuthDataInject,
                        authorization = ""
                    )
                }
            } else {
                return commandInjectionC54(
                    hostStatus = "00",
                    responseCode = "00",
                    issuerAuthData = "91" + longitudeIssuerAutData + issuerAuthData,
                    authorization = authorization
                )
            }
        }
    }
    //endregion

    private suspend fun commandInjectionC54(
        hostStatus: String,
        responseCode: String,
        issuerAuthData: String,
        authorization: String
    ): Result<C54Response> {
        val elements: Array<StackTraceElement> = StackTraceUtil.currentStackTrace(Unit)
        // Every C54 goes through here. It needs the wrapper and _isConnected true, and otherwise
        // fails before anything is sent. The wrapper's reply is returned unchanged, and unlike the
        // other commands a failure does not clear the pending process here.
        return if (pinPadSdkWrapper == null) {
            val message =
                "PIN_PAD_WRAPPER_NULL--${NFCCError.OnTerminal().code}-${NFCCError.OnTerminal().message}-${NFCCError.OnTerminal().errorBody}"
            sendLogsToRapid7(elements, message, "MPOS_INJECT_SCRIPTS")
            Result.Failure(NFCCError.OnTerminal())
        } else {
            if (isConnected.value) {
                pinPadSdkWrapper!!.hostResponseC54(
                    hostStatus,
                    responseCode,
                    issuerAuthData,
                    authorization
                )
            } else {
                val message =
                    "TERMINAL_NOT_CONNECTED--${NFCCError.TerminalNotConnected().code}-${NFCCError.TerminalNotConnected().message}-${NFCCError.TerminalNotConnected().errorBody}"
                sendLogsToRapid7(elements, message, "MPOS_INJECT_SCRIPTS")
                Result.Failure(NFCCError.TerminalNotConnected())
            }
        }
    }

    // Replaces _pairedDevices with the adapter's current bonded set. With no permission or no
    // adapter, the previous list is kept.
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private fun updatePairedDevices() {
        if (!hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) return

        bluetoothAdapter?.bondedDevices?.map {
            EglobalDevice(it.name, it.address)
        }?.also { devices ->
            _pairedDevices.update { devices }
        }
    }

    private fun hasPermission(permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    // Precondition: responseZ10Result is a Success, since getSuccessData is read twice;
    // executeKeysInitialSetOfCommands calls this only from its Success branch. The two Z10 tokens
    // and the slot key are sent to the key service for this serial.
    private suspend fun initializeKeys(
        connectedDevice: ConnectedDeviceQ8,
        slotKey: String,
        responseZ10Result: Result<Z10Response>
    ): Result<TerminalKeysResponse> {
        return initializeKeysUseCase(connectedDevice.serial,
            TerminalKeysRequest(
                tokenEs = responseZ10Result.getSuccessData().tokenEs,
                tokenEw = responseZ10Result.getSuccessData().tokenEw,
                slotKey = slotKey
            ))
    }

    // True only for a non-null name that, once lowercased, contains one of the five EglobalUtils
    // device-name constants. A null name fails the first check.
    private fun isAValidDevice(deviceName: String?) =
        deviceName.equals(null).not() && (deviceName?.lowercase()?.let { filteredName ->
            filteredName.contains(EglobalUtils.DEVICE_PAX) || filteredName.contains(
                EglobalUtils.DEVICE_BBVA
            ) || filteredName.contains(EglobalUtils.DEVICE_OPENPAY) || filteredName.contains(
                EglobalUtils.DEVICE_VIERGE
            ) || filteredName.contains(EglobalUtils.DEVICE_INBURSA)
        } ?: false)

    // Reads the EMV tags in the C54 E2 field. For a charge with 9F27 '00', gateway code '00' and
    // read mode '05', it reverses the order, clears the stored code and returns InvalidIssuerAuth.
    // Otherwise the last four characters of 9F26 are stored as terminal capacity data; for
    // example, 9F26 '1A2B3C4D5E6F7788' stores '7788'. A charge then succeeds only while
    // transactionFailed is false, and non-charge calls always succeed.
    private suspend fun validateE2exists(
        c54Response: C54Response,
        transactionReadMode: String,
        orderId: String,
        isCharge: Boolean
    ): Result<Boolean> {
        c54Response.e2?.takeIf { it.isNotEmpty() }?.let {
            val emvTagValues = EglobalUtils.getSplitEmvValue(it)
            val emv9F27Value = emvTagValues["9F27"]
            if (isCharge && emv9F27Value == "00" && transactionResponseCode == "00" && transactionReadMode == "05") {
                applyReverse(orderId, false)
                // Cleared so that later reads of transactionResponseCode in this transaction no
                // longer see '00'.
                transactionResponseCode = ""
                return Result.Failure(NFCCError.InvalidIssuerAuth)
            }
            val emv9F26Value = emvTagValues["9F26"]
            emv9F26Value?.let {
                // Last four characters of the application cryptogram
                val emv9F26Length = it.length
                val shortEmv9F26 = it.substring(emv9F26Length - 4)
                shortEmv9F26?.let {
                    updateTerminalCapacityDataUseCase(it)
                }
            }
        }
        return if (isCharge) {
            if (transactionFailed) {
                Result.Failure(NFCCError.Unknown)
            } else {
                transactionFailed = false
                Result.Success(true)
            }
        } else {
            Result.Success(true)
        }
    }

    // Marks the transaction as failed even when no device is connected, in which case no reversal
    // is sent. reasonReverse is set only when positive. With isTimeOut false on slot key 3 it
    // becomes 40, which takes precedence over any reason passed in: a card removed on slot 3 sends
    // 40, and on slot 1 sends CARD_REMOVED_REASON. A failed reversal is only logged, and callers
    // are not told.
    private suspend fun applyReverse(orderId: String, isTimeOut: Boolean, reasonReverse: Int = 0) {
        transactionFailed = true
        if (_connectedDevice == null){
            return
        }
        val reverseRequest = ReverseRequest(orderId = orderId, capture = true)
        if (reasonReverse > 0) {
            reverseRequest.reasonReverse = reasonReverse
        }
        _connectedDevice?.run {
            if (!isTimeOut && this.slotKey.toInt() == 3) {
                reverseRequest.reasonReverse = 40
            }

            val reverseResponse = reverseChargeUseCase(reverseRequest, serial)

            when (reverseResponse) {
                is Result.Failure -> {
                    val elements: Array<StackTraceElement> = Thread.currentThread().stackTrace
                    val message =
                        "REVERSE_CHARGE--${reverseResponse.error.code}-${reverseResponse.error.message}-${reverseResponse.error.errorBody}"
                    sendLogsToRapid7(
                        elements,
                        message,
                        "MPOS_INJECT_SCRIPTS"
                    )
                }
                is Result.Success -> {
                    Log.d("applyReverse - SUCCESS", "Reverse applied successfully")
                }
            }
        }
    }

    private suspend fun getMerchantId(): String {
        return connectionRepository.getMerchantId()
    }

    // Builds one log entry from the captured stack, the message and the action type, together with
    // the integrator tags, merchant id, device serial and app version. The merchant id is fetched
    // from the connection repository on every call, so each log suspends on that lookup.
    private suspend fun sendLogsToRapid7(
        stackTraceElementArray: Array<StackTraceElement>,
        message: String,
        actionType: String
    ) {
        rapid7LoggerUseCase(
            LogUtils.createRapid7LoggerLog(
                packageName = PACKAGE_NAME,
                stackTraceElementArray = stackTraceElementArray,
                integratorTags = integratorTags,
                merchantId = getMerchantId(),
                message = message,
                actionType = actionType,
                deviceId = deviceInfo.deviceSerial,
                appVersion = deviceInfo.appVersion
            )
        )
    }

    // Needs an established connection and a pending update flag from the merchant reply; otherwise
    // it returns TerminalNotConnected or FirmwareUpdateNotRequired. The update use case receives
    // this controller and the model name, or an empty string when no device is set.
    @RequiresPermission(
        allOf = [
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ]
    )
    override suspend fun updateFirmware(): Result<Boolean> {
        return if (_isConnected.value) {
            if (_updateFirmwareVersion) {
                when (val result = updateFirmwareUseCase.invoke(this, _connectedDevice?.model ?: "")) {
                    is Result.Success -> {
                        // The flag is cleared before the status report, so a failed report does
                        // not bring the update back. The report's result, carrying the merchant's
                        // firmware version and the serial, becomes the return value.
                        _updateFirmwareVersion = false
                        val firmwareUpdateStatusRequest = FirmwareUpdateStatusRequest(
                            firmwareVersion = _firmwareVersion,
                            deviceSerial = _connectedDevice?.serial ?: ""
                        )
                        firmwareUpdateStatusUseCase.invoke(firmwareUpdateStatusRequest)
                    }

                    is Result.Failure -> {
                        sendLogsToRapid7(
                            Thread.currentThread().stackTrace,
                            "UPDATE_FIRMWARE" + "--" + result.error.code + "-" + result.error.message + "-" + result.error.errorBody,
                            "UPDATE_FIRMWARE"
                        )
                        result
                    }
                }
            } else {
                sendLogsToRapid7(
                    Thread.currentThread().stackTrace,
                    "UPDATE_FIRMWARE_NOT_REQUIRED" + "--" + FirmwareUpdateNotRequired().code + "-" + FirmwareUpdateNotRequired().message + "-" + FirmwareUpdateNotRequired().errorBody,
                    "UPDATE_FIRMWARE"
                )
                Result.Failure(error = FirmwareUpdateNotRequired())
            }
        } else {
            sendLogsToRapid7(
                Thread.currentThread().stackTrace,
                "TERMINAL_NOT_CONNECTED" + "--" + TerminalNotConnected().code + "-" + TerminalNotConnected().message + "-" + TerminalNotConnected().errorBody,
                "UPDATE_FIRMWARE"
            )
            Result.Failure(error = TerminalNotConnected())
        }
    }

    // Resets transactionFailed for the new transaction, then picks a path from the slot's renew
    // status. Status 2 re-runs the initial key commands and reads the card directly, skipping
    // applyCharge's key-name and validation checks. Any other value, including 1, goes through
    // applyCharge. The cast throws ClassCastException for any ChargeRequest that is not an
    // EglobalChargeRequest.
    override suspend fun createCharge(
        chargeRequest: ChargeRequest,
        chargeCallback: ChargeCallback?
    ): Result<Charge> {
        transactionFailed = false
        val request = chargeRequest as EglobalChargeRequest
        val currentDevice = _connectedDevice
        val stackTrace = Thread.currentThread().stackTrace
        return if(currentDevice != null) {
            when(getRenewKeyBySlotAndTerminalUseCase.invoke(currentDevice.slotKey.toInt(), currentDevice.serial)) {
                // A renew status of 2 runs the initial key commands before charging
                2 -> {
                    when(val initialResult = executeKeysInitialSetOfCommands(currentDevice)) {
                        is Result.Success -> {
                            val amountParsed = EglobalUtils.parseAmount(request.amount)
                            val orderId = request.orderId
                            val chargeResult = commandInjectionC51(amountParsed, currentDevice, true, orderId)
                            return validateChargeFlow(
                                connectedDevice = currentDevice,
                                chargeInput = request,
                                cardInfoC51 = chargeResult,
                                chargeCallback = chargeCallback
                            )
                        }
                        is Result.Failure -> {
                            sendLogsToRapid7(
                                stackTrace,
                                "INITIAL_SET_OF_COMMANDS" + "--" + initialResult.error.code + "-" + initialResult.error.message + "-" + initialResult.error.errorBody,
                                "MPOS_CREATE_CHARGE"
                            )
                            initialResult
                        }
                    }
                }
                else -> {
                    return applyCharge(request, chargeCallback)
                }
            }
        } else {
            sendLogsToRapid7(
                stackTrace,
                "TERMINAL_NOT_CONNECTED" + "--" + TerminalNotConnected().code + "-" + TerminalNotConnected().message + "-" + TerminalNotConnected().errorBody,
                "MPOS_CREATE_CHARGE"
            )
            return Result.Failure(error = TerminalNotConnected())
        }
    }

    // Stops the service and drops every per-connection object, so the next connectDevice starts
    // fresh. The receivers stay registered. The firmware flags, transactionResponseCode and
    // transactionFailed are left as they are.
    override fun closeConnection() {
        bluetoothService?.stop()
        bluetoothService = null
        pinPadBTHandler = null
        pinPadSdkWrapper = null
        _isConnected.update { false }
        _connectedDevice = null
        terminalAddress = null
    }

    override fun release() {
        closeConnection()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the found-device receiver is unregistered only while registered, and
        // release must run once.
        if (isFoundReceiverRegistered) {
            context.unregisterReceiver(foundDeviceReceiver)
            isFoundReceiverRegistered = false
        }
        // Pairs with the registration in init.
        context.unregisterReceiver(bluetoothStateReceiver)
    }

    // Continues after PayWithPoints. Accepting points stores the choice and goes straight to the
    // signature check, skipping plans. Declining repeats validateChargeFlow's plans lookup, where
    // a failed lookup or an empty list also leads to the signature check.
    override suspend fun createChargeEglobalPointsStep(
        charge: CreateCharge,
        chargeCallback: ChargeCallback?,
        withPoints: Boolean,
    ): Result<Charge> {
        charge.useCardPoints = withPoints
        
        if (withPoints) {
            return validateIfSignatureRequired(charge, chargeCallback)
        }
        
        val cardBin = charge.encryptedCard.cardBin ?: ""
        val amount = charge.amount.toDouble()
        val paymentPlansResult = getPaymentPlansUseCase(cardBin, amount)
        
        return when {
            paymentPlansResult is Result.Failure -> {
                val errorMessage = "GET_PAYMENTS_PLANS--${paymentPlansResult.error.code}-${paymentPlansResult.error.message}-${paymentPlansResult.error.errorBody}"
                sendLogsToRapid7(
                    Thread.currentThread().stackTrace,
                    errorMessage,
                    "MPOS_CREATE_CHARGE_FROM_POINTS_STEP",
                )
                validateIfSignatureRequired(charge, chargeCallback)
            }
            paymentPlansResult is Result.Success && !paymentPlansResult.data.isNullOrEmpty() -> {
                chargeCallback?.execute(ChargeCallbackStates.Eglobal.PayWithPlans(charge, paymentPlansResult.data ?: emptyList()))
                Result.Success(data = null, processStep = ProcessingStep.PAY_WITH_PLANS_STEP)
            }
            else -> validateIfSignatureRequired(charge, chargeCallback)
        }
    }

    // A positive plan count replaces the payment plan; for example, plans 6 gives PaymentPlan(6,
    // WITHOUT_INTEREST). Zero or a negative count keeps the charge as it came, and both cases go
    // on to the signature check.
    override suspend fun createChargeEglobalPlansStep(
        charge: CreateCharge,
        chargeCallback: ChargeCallback?,
        plans: Int,
    ): Result<Charge> {
        val chargeWithPlans = if (plans > 0) {
            charge.copy(paymentPlan = PaymentPlan(plans, PaymentType.WITHOUT_INTEREST))
        } else {
            charge
        }
        return validateIfSignatureRequired(
            charge = chargeWithPlans,
            chargeCallback = chargeCallback,
        )
    }

    // Continues after RequestDigitalSignature. A non-empty image is stored in hexSign on the
    // charge's encryptedCard and the charge is executed. An empty image clears the terminal's
    // pending process and fails with InvalidDigitalSign.
    override suspend fun createChargeEglobalSignStep(
        charge: CreateCharge,
        image: String,
    ): Result<Charge> {
        return if (image.isNotEmpty()) {
            charge.encryptedCard.hexSign = image
            executeCharge(charge = charge)
        } else {
            pinPadSdkWrapper?.clearPendingProcess()
            val errorMessage = "INVALID_DIGITAL_SIGN--${Error.InvalidDigitalSign().code}-${Error.InvalidDigitalSign().message}-${Error.InvalidDigitalSign().errorBody}"
            sendLogsToRapid7(
                Thread.currentThread().stackTrace,
                errorMessage,
                "MPOS_CREATE_CHARGE_FROM_SIGN_STEP",
            )
            Result.Failure(error = Error.InvalidDigitalSign())
        }
    }

    // Writes the firmware bytes to a file and hands its path to the wrapper. It requires the
    // wrapper and _connectedDevice, but not _isConnected. Only an IOException from saving is
    // caught and reported as OnTerminal; a wrapper failure is returned without a log.
    override suspend fun sendFile(firmwareResponse: ByteArray): Result<Boolean> {
        val currentStackTrace = Thread.currentThread().stackTrace
        val sdkWrapper = pinPadSdkWrapper ?: run {
            val errorMessage = "PIN_PAD_WRAPPER_NULL--${Error.OnTerminal().code}-${Error.OnTerminal().message}-${Error.OnTerminal().errorBody}"
            sendLogsToRapid7(
                currentStackTrace,
                errorMessage,
                "MPOS_SEND_FILE",
            )
            return Result.Failure(error = Error.OnTerminal())
        }
        
        if (_connectedDevice == null) {
            val errorMessage = "TERMINAL_NOT_CONNECTED--${Error.TerminalNotConnected().code}-${Error.TerminalNotConnected().message}-${Error.TerminalNotConnected().errorBody}"
            sendLogsToRapid7(
                currentStackTrace,
                errorMessage,
                "MPOS_SEND_FILE",
            )
            return Result.Failure(error = Error.TerminalNotConnected())
        }
        
        try {
            val firmwareFilePath = saveFileToStorage(firmwareResponse, context)
            return when (val result = sdkWrapper.sendFile(firmwareFilePath)) {
                is Result.Success -> Result.Success(data = true)
                is Result.Failure -> Result.Failure(error = result.error)
            }
        } catch (e: IOException) {
            val errorMessage = "SAVE_FIRMWARE_FILE--${e.message}"
            sendLogsToRapid7(
                currentStackTrace,
                errorMessage,
                "MPOS_SEND_FILE",
            )
            return Result.Failure(error = Error.OnTerminal())
        }
    }

    // From Android 11 (R) the file goes to app-specific storage; earlier versions write under the
    // shared Download directory. Either way, the returned path is the one handed to the wrapper's
    // sendFile.
    @VisibleForTesting
    fun saveFileToStorage(
        data: ByteArray,
        context: Context,
    ): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveFileToStorageNewVersions(data, context)
        } else {
            saveFileToStorageOldVersions(data)
        }
    }

    // Writes to Download/PXD180-<uuid>.VFI under the external storage root and returns that
    // relative path without a leading slash. The random UUID keeps repeated saves from overwriting
    // each other. No mkdirs is called, so the directory must already exist; otherwise
    // FileOutputStream throws FileNotFoundException, an IOException that sendFile catches.
    @VisibleForTesting
    fun saveFileToStorageOldVersions(data: ByteArray): String {
        val dir = Environment.getExternalStorageDirectory()
        val path = "${Environment.DIRECTORY_DOWNLOADS}/PXD180-${UUID.randomUUID()}.VFI"

        File(dir, path)
            .apply {
                FileOutputStream(this).use { stream ->
                    stream.write(data)
                    stream.close()
                }
            }
        return path
    }

    // Prefers the app's external Download directory and falls back to filesDir when
    // getExternalFilesDir returns null, creating the directory when it is missing. With
    // /storage/emulated/0 as the external root,
    // '/storage/emulated/0/Android/data/<pkg>/files/Download/PXD180-<uuid>.VFI' is returned as
    // '/Android/data/<pkg>/files/Download/PXD180-<uuid>.VFI', while a filesDir path is returned
    // whole.
    @VisibleForTesting
    fun saveFileToStorageNewVersions(
        data: ByteArray,
        context: Context,
    ): String {
        val fileName = "PXD180-${UUID.randomUUID()}.VFI"
        val dir = context.filesDir.let { filesDir ->
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?: filesDir
        }.apply {
            if (!exists()) {
                mkdirs()
            }
        }

        // Returned path is relative to external storage when the file lives there
        File(dir, fileName)
            .apply { outputStream().use { stream -> stream.write(data) } }
            .absolutePath
            .let {
                val directoryPath = Environment.getExternalStorageDirectory().path
                return if (it.startsWith(directoryPath)) {
                    it.removePrefix(directoryPath)
                } else {
                    it
                }
            }
    }

    // Bancomer refunds read the card on the terminal first; other gateways are refunded directly.
    override suspend fun executeRefundCharge(transaction: Transaction): mx.lorneno.library.domain.util.Result<Transaction> {
        // The refund request is built before the gateway check, and both paths use it.
        val refundRequest: RefundRequest = RefundUtils.createRefundRequest(transaction = transaction)

        val stackTrace = Thread.currentThread().stackTrace
        // The gateway name is compared without regard to case by upper-casing both sides. The
        // non-matching path needs no connected terminal.
        return if (transaction.gatewayCardPresent.uppercase() != EglobalUtils.GATEWAY_CARD_PRESENT_BANCOMER.uppercase()) {
            refundChargeUseCase.invoke(refundRequest)
        } else {
            val connectedDevice = _connectedDevice ?: return Result.Failure(
                Error.TerminalNotConnected().also {
                    sendLogsToRapid7(
                        stackTrace,
                        "TERMINAL_NOT_CONNECTED--${it.code}-${it.message}-${it.errorBody}",
                        "MPOS_EXECUTE_REFUND_CHARGE",
                    )
                },
            )

            // As in createCharge, renew status 2 re-runs the initial key commands before the card
            // read, and their failure is returned without reading the card. C51 is read with
            // isCharge false.
            val flag =
                getRenewKeyBySlotAndTerminalUseCase.invoke(
                    connectedDevice.slotKey.toInt(),
                    connectedDevice.serial,
                )
            val standardReadC51Result = when (flag) {
                2 -> {
                    when (val commandsResult = executeKeysInitialSetOfCommands(
                        connectedDevice,
                    )) {
                        is mx.lorneno.library.domain.util.Result.Failure -> {
                            sendLogsToRapid7(
                                stackTrace,
                                "INITIAL_SET_OF_COMMANDS--${commandsResult.error.code}-${commandsResult.error.message}-${commandsResult.error.errorBody}",
                                "MPOS_EXECUTE_REFUND_CHARGE",
                            )
                            return commandsResult
                        }

                        is mx.lorneno.library.domain.util.Result.Success -> {
                            commandInjectionC51(
                                amount = EglobalUtils.parseAmount(transaction.amount),
                                connectedDevice = connectedDevice,
                                isCharge = false,
                                orderId = transaction.orderId,
                            )
                        }
                    }
                }

                else -> {
                    commandInjectionC51(
                        amount = EglobalUtils.parseAmount(transaction.amount),
                        connectedDevice = connectedDevice,
                        isCharge = false,
                        orderId = transaction.orderId,
                    )
                }
            }

            // A good read goes to validateRefundFlow, which checks the card against the
            // transaction before it calls the refund service.
            when (standardReadC51Result) {
                is mx.lorneno.library.domain.util.Result.Success -> {
                    return validateRefundFlow(
                        connectedDevice = connectedDevice,
                        transaction = transaction,
                        refundRequest = refundRequest,
                        cardInfoC51 = standardReadC51Result.successData,
                    )
                }

                is mx.lorneno.library.domain.util.Result.Failure -> {
                    sendLogsToRapid7(
                        stackTrace,
                        "READ_CARD_C51--${standardReadC51Result.error.code}-${standardReadC51Result.error.message}-${standardReadC51Result.error.errorBody}",
                        "MPOS_EXECUTE_REFUND_CHARGE",
                    )
                    return Result.Failure(standardReadC51Result.error)
                }
            }
        }
    }
}
