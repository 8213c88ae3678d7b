package mx.lorneno.library.data.bluetooth.eglobal

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter
import com.google.gson.Gson
import com.vierge.bluetoothlibrary.MyBluetoothService
import com.vierge.bluetoothlibrary.MyHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import mx.lorneno.library.data.bluetooth.BluetoothStateReceiver
import mx.lorneno.library.data.bluetooth.FoundDeviceReceiver
import mx.lorneno.library.data.bluetooth.eglobal.di.EglobalDependenciesProvider
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.bluetooth.model.eglobal.ConnectedDeviceQ8
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.eglobal.Merchant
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

    companion object {
        /**
         * Empty when the class has no package. It is used as the prefix of every logSource.
         */
        private val PACKAGE_NAME = EglobalBluetoothController::class.java.`package`?.name.orEmpty()
    }

    // Null when the platform offers no Bluetooth. Every use below goes through safe calls, so
    // calls become no-ops instead of failing.
    private val bluetoothManager: BluetoothManager? by lazy {
        EglobalDependenciesProvider.provideBluetoothManager(context)
    }
    private val bluetoothAdapter: BluetoothAdapter? by lazy { bluetoothManager?.adapter }

    private val _isConnected = MutableStateFlow(false)
    private val _scannedDevices = MutableStateFlow<List<EglobalDevice>>(emptyList())
    private val _pairedDevices = MutableStateFlow<List<EglobalDevice>>(emptyList())
    // Holds the device from the last successful connectDevice call.
    private var _connectedDevice : ConnectedDeviceQ8? = null

    // Reading this before it is assigned throws UninitializedPropertyAccessException.
    private lateinit var merchantInfo: Merchant
    private var _updateFirmwareVersion: Boolean = false
    private var _firmwareVersion: String = ""

    // Read by the disconnect branch of bluetoothStateReceiver when transactionFailed is set.
    private var transactionResponseCode: String = ""
    private var transactionFailed: Boolean = false

    // The lint permission check is suppressed. The caller must hold the Bluetooth permissions, or
    // reading the device name can throw SecurityException on newer Android versions.
    @SuppressLint("MissingPermission")
    private val foundDeviceReceiver: FoundDeviceReceiver = FoundDeviceReceiver { bluetoothDevice ->
        bluetoothDevice?.let {
            // MutableStateFlow.update may run its lambda more than once under concurrent updates,
            // so this log entry can be written more than once for a single broadcast.
            _scannedDevices.update { devices ->
                rapid7LoggerUseCase(
                    "Device found: ${
                        bluetoothDevice.let {
                            val serialNumber = getSerialFromDeviceName(bluetoothDevice.name)
                            EglobalDevice(
                                bluetoothDevice.name,
                                serialNumber,
                                bluetoothDevice.address
                            ).toJson()
                        }
                    }",
                    logSource = "$PACKAGE_NAME.EglobalBluetoothManager",
                    tag = this::foundDeviceReceiver::class.java.simpleName,
                    throwable = null,
                    withCaution = false,
                    sourceMethod = this::foundDeviceReceiver::class.java.enclosingMethod?.name,
                    scopedSource = "Devices found",
                    bluetoothError = false,
                    bluetoothErrorType = "",
                    paymentErrorType = ""
                )
                devices.toMutableList().apply {
                    // Uses equals on EglobalDevice, so repeated discovery broadcasts for the same
                    // name, serial and address leave one entry.
                    if (!contains(
                            EglobalDevice(
                                name = bluetoothDevice.name,
                                serialNumber = getSerialFromDeviceName(bluetoothDevice.name),
                                address = bluetoothDevice.address
                            )
                        )
                    ) {
                        add(
                            EglobalDevice(
                                name = bluetoothDevice.name,
                                serialNumber = getSerialFromDeviceName(bluetoothDevice.name),
                                address = bluetoothDevice.address,
                            )
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private val bluetoothStateReceiver: BluetoothStateReceiver = BluetoothStateReceiver { connected, bluetoothDevice ->
        _isConnected.update { connected }
        if (connected) {

            updateDeviceData(bluetoothDevice)

            // Unlike the scan list, nothing is deduplicated here. Every connected broadcast
            // appends an entry.
            _pairedDevices.update { devices ->
                devices.toMutableList().apply {
                    add(
                        EglobalDevice(
                            bluetoothDevice?.name,
                            getSerialFromDeviceName(bluetoothDevice?.name),
                            bluetoothDevice?.address
                        )
                    )
                }
            }
        } else {
            rapid7LoggerUseCase(
                "Disconnected! VERIFY   connected - $connected, bluetoothDevice -${bluetoothDevice?.let {
                    EglobalDevice(
                        bluetoothDevice.name,
                        getSerialFromDeviceName(bluetoothDevice.name),
                        bluetoothDevice.address
                    ).toJson()
                }}",
                logSource = "$PACKAGE_NAME.EglobalBluetoothManager",
                tag = this::bluetoothStateReceiver::class.java.simpleName,
                throwable = null,
                withCaution = false,
                sourceMethod = this::bluetoothStateReceiver::class.java.enclosingMethod?.name,
                scopedSource = "Bluetooth receiver",
                bluetoothError = true,
                bluetoothErrorType = BluetoothError.DISCONNECTED.code,
                paymentErrorType = ""
            )
            _pairedDevices.update { devices ->
                devices.toMutableList().apply {
                    // Matches by name, not address, so every entry sharing that name is removed. A
                    // null name removes entries whose name is null.
                    removeIf { it.name == bluetoothDevice?.name }
                }
            }

            // A disconnect is turned into a transaction error only while transactionFailed is set.
            // The code in transactionResponseCode at that moment becomes the error code.
            if(transactionFailed) {
                rapid7LoggerUseCase(
                    "Disconnected! - Canceled transaction response code-$transactionResponseCode",
                    logSource = "$PACKAGE_NAME.EglobalBluetoothManager",
                    tag = this::bluetoothStateReceiver::class.java.simpleName,
                    throwable = null,
                    withCaution = false,
                    sourceMethod = this::bluetoothStateReceiver::class.java.enclosingMethod?.name,
                    scopedSource = "Bluetooth receiver",
                    bluetoothError = false,
                    bluetoothErrorType = "",
                    paymentErrorType = ""
                )
                _errorEvent.tryEmit(
                    ErrorModel(
                        code = transactionResponseCode,
                        description = "Transaction error - Disconnected",
                        category = ErrorCategory.TransactionError
                    )
                )
                // Cleared after one report, so later disconnects don't emit the same transaction
                // error again until the flag is set anew.
                transactionFailed = false
            }


        }
    }

    private var bluetoothService: MyBluetoothService? = null
    private var pinPadBTHandler: MyHandler? = null
    private var pinPadSdkWrapper: PinPadSdkWrapper? = null


    // Registered once, at construction. Both ACL events and adapter connection-state changes go to
    // the same callback, so one link change can arrive more than once.
    init {
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
        context.registerReceiver(bluetoothStateReceiver, intentFilter)
    }

    private fun setUpBluetooth() {
        pinPadBTHandler = EglobalDependenciesProvider.provideMyHandler()
        // The order is required. The service is built around the handler, and the wrapper needs
        // both, so each must exist before the next.
        bluetoothService = EglobalDependenciesProvider.provideMyBluetoothService(pinPadBTHandler!!)
        bluetoothService?.startListen(false)
        pinPadSdkWrapper =  EglobalDependenciesProvider.providePinPadSdkWrapper(
            pinPadService = bluetoothService!!,
            gson = gson,
            handler = pinPadBTHandler!!,
        )
    }

    @SuppressLint("MissingPermission")
    override fun startDiscovery(forEnvironmentCheck: Boolean) {
        // An environment check cancels any discovery in progress, so the scan starts fresh.
        if(forEnvironmentCheck)
            stopDiscovery()

        // Cleared even when the adapter is null, so the list holds only results from this scan.
        _scannedDevices.update { mutableListOf() }
        bluetoothAdapter?.startDiscovery()
    }

    @SuppressLint("MissingPermission")
    override fun stopDiscovery() {
        bluetoothAdapter?.cancelDiscovery()
    }

    override suspend fun connectDevice(deviceAddress: String): Boolean {

        pinPadBTHandler?.listener
        // Builds a new handler, service and wrapper on every call, replacing any from an earlier
        // connection.
        setUpBluetooth()

        // The connection and device query run on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO) {

            runCatching {
                bluetoothAdapter?.let {
                    val device = it.getRemoteDevice(deviceAddress)
                    // Discovery is cancelled before connecting, because an active inquiry slows
                    // down or disturbs a Bluetooth connection.
                    stopDiscovery()
                    bluetoothService?.connect(device)

                    val connectedQ8 = getDeviceData(device, deviceAddress)
                    rapid7LoggerUseCase.invoke(
                        message = "connectedDevice ${connectedQ8}",
                        logSource = "$PACKAGE_NAME.EglobalBluetoothManager",
                        tag = ::connectDevice.javaClass.simpleName,
                        throwable = null,
                        withCaution = false,
                        sourceMethod = ::connectDevice.javaClass.enclosingMethod?.name,
                        scopedSource = "Connect device",
                        paymentErrorType = "",
                        bluetoothError = false,
                        bluetoothErrorType = ""
                    )
                    // Assigned only after the connect and data query succeed. On an exception the
                    // previous value is kept.
                    _connectedDevice = connectedQ8

                }
                // This is also reached when bluetoothAdapter is null and the let block is skipped.
                // The result only means that nothing threw.
                true
            }.getOrElse {
                rapid7LoggerUseCase.invoke(
                    message = "Exception on connect device - ${it.message}",
                    logSource = "$PACKAGE_NAME.EglobalBluetoothManager",
                    tag = ::connectDevice.javaClass.simpleName,
                    throwable = it,
                    withCaution = false,
                    sourceMethod = ::connectDevice.javaClass.enclosingMethod?.name,
                    scopedSource = "Connect device",
                    paymentErrorType = "DEVICE CONNECTION",
                    bluetoothError = true,
                    bluetoothErrorType = BluetoothError.EGLOBAL_BLE.code
                )
                _errorEvent.tryEmit(
                    ErrorModel(
                        code = BluetoothError.EGLOBAL_BLE.code,
                        description = BluetoothError.getError(BluetoothError.EGLOBAL_BLE.code),
                        category = ErrorCategory.BleError
                    )
                )
                // Rethrown after logging and emitting, so a failed connection reaches the caller
                // as an exception. The call either returns true or throws; no path in it returns
                // false.
                throw it
            }
        }
    }

    override fun getPairedDevice() {
    }


}
