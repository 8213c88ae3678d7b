/*
 * Wraps an inner Bluetooth terminal controller so the library can expose it publicly. It
 * republishes scanned and paired device lists and connection state as flows. It converts domain
 * Result values into OpenPayResult and OpenPayError. Nearly every operation runs the same product
 * gate on the configured integrator type, then any permission checks, and only then delegates to
 * the inner controller. A charge starts in executeCharge, and the points, plans and signature
 * handlers forward a CreateCharge to the matching step methods of the inner controller. The
 * coroutine scope backs the shared flows, and release cancels it, after which the instance is
 * finished.
 */
package mx.lorneno.library.core.bluetooth

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToDomainModel
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.mapper.toLibraryDeviceModelList
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayDevice
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.util.BluetoothUtils
import mx.lorneno.library.di.DependenciesProvider
import mx.lorneno.library.domain.bluetooth.BluetoothController as DomainBluetoothController
import mx.lorneno.library.domain.bluetooth.model.geopagos.AccountType
import mx.lorneno.library.domain.bluetooth.model.geopagos.EmvCard
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.geopagos.GeopagosChargeRequest
import mx.lorneno.library.domain.model.geopagos.Installment
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.eglobal.ExecuteChargeUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.ui.selector.SelectorTypeEnum

@Keep
class BluetoothController(
    private val context: Context,
    private val executeChargeUseCase: ExecuteChargeUseCase,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job()),
    private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase
) {

    /**
     * This is resolved from DependenciesProvider with the stored context. Because the two flow
     * properties below read it in their initializers, it is in fact created while this object is
     * being constructed, not on first use.
     */
    private val bluetoothController: DomainBluetoothController by lazy {
        DependenciesProvider.provideBluetoothController(context)
    }

    /**
     * Each emission is mapped to library device models. With WhileSubscribed, the inner flow is
     * collected only while at least one collector is active. Until it emits, readers see the
     * initial empty list, so an empty list does not by itself mean that no devices are nearby.
     */
    val scannedDevices: StateFlow<List<OpenPayDevice>> = bluetoothController.scannedDevices
        .map { it.toLibraryDeviceModelList() }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = emptyList()
        )

    /**
     * Follows the same mapping, sharing and empty-initial-value rules as scannedDevices, but for
     * paired devices.
     */
    val pairedDevices: StateFlow<List<OpenPayDevice>> = bluetoothController.pairedDevices
        .map { it.toLibraryDeviceModelList() }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = emptyList()
        )

    /**
     * Picks the permission set by API level: Android 13 (TIRAMISU) and above checks the granular
     * media permissions, and older versions check the legacy external storage pair.
     */
    private fun storagePermissionsGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasStoragePermissions(context)
        } else {
            hasLegacyStoragePermissions(context)
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun hasStoragePermissions(context: Context): Boolean {
        val requiredPermissions = arrayOf(
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
        )

        // Every permission must be granted. For example, images and video granted but audio denied
        // gives false, and the caller then fails with code 722.
        return requiredPermissions.all {
            context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun hasLegacyStoragePermissions(context: Context): Boolean {
        val requiredPermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // Both legacy read and write must be granted; either one alone gives false.
        return requiredPermissions.all {
            context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Reads the inner controller's current value on each call rather than observing it, so callers
     * must poll this to see changes.
     */
    fun getBluetoothEnabled(): Boolean {
        return bluetoothController.isBluetoothEnabled()
    }

    /**
     * Hands out the inner controller's flow directly, with no mapping and no sharing through this
     * class's scope.
     */
    fun isConnected(): StateFlow<Boolean> = bluetoothController.isConnected

    fun startDiscovery(): OpenPayResult<String> {
        return when (val result = bluetoothController.startDiscovery()) {
            is Result.Success -> {
                // A successful result with null data is turned into an empty message rather than a
                // failure.
                val message = result.data ?: ""
                OpenPayResult.Success(
                    data = message
                )
            }

            is Result.Failure -> {
                OpenPayResult.Failure(error = result.error.mapToLibraryModel())
            }
        }
    }

    fun stopDiscovery() {
        // Returns nothing, so a failure to stop is not reported to the caller.
        bluetoothController.stopDiscovery()
    }

    /**
     * Steps run in a fixed order: product gate, then storage permissions, then the connection
     * attempt. The device is mapped to the domain model only after both checks pass.
     */
    suspend fun startDeviceConnection(device: OpenPayDevice): OpenPayResult<Boolean> {

        // Product gate: SDK_TARGET passes without querying feature availability. SDK_CUSTOMERS
        // passes only when the availability use case reports mPos as true. Any other integrator
        // type fails at once. For example, SDK_CUSTOMERS with mPos false returns
        // ProductTypeNotAvailable.
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_CUSTOMERS) {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            } else if (!getFeatureAvailabilityUseCase().mPos) {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        }

        // A missing storage permission fails before any Bluetooth call is made.
        if (!storagePermissionsGranted()) {
            return OpenPayResult.Failure(
                OpenPayError.PermissionNonGranted(
                    code = "722",
                    message = "Storage, read and write permissions are not granted"
                )
            )
        }

        return when (
            val result = bluetoothController.connectDevice(
                device = device.mapToDomainModel()
            )
        ) {
            is Result.Success -> {
                OpenPayResult.Success(result.getSuccessData())
            }

            is Result.Failure -> {
                OpenPayResult.Failure(result.error.mapToLibraryModel())
            }
        }
    }

    /**
     * Applies the same product gate and storage check as startDeviceConnection before asking the
     * inner controller to update firmware.
     */
    suspend fun updateFirmware(): OpenPayResult<Boolean> {

        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_CUSTOMERS) {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            } else if (!getFeatureAvailabilityUseCase().mPos) {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        }

        if (!storagePermissionsGranted()) {
            return OpenPayResult.Failure(
                OpenPayError.PermissionNonGranted(
                    code = "722",
                    message = "Storage, read and write permissions are not granted"
                )
            )
        }

        return when (
            val result = bluetoothController.updateFirmware()
        ) {
            is Result.Success -> {
                OpenPayResult.Success(result.getSuccessData())
            }

            is Result.Failure -> {
                OpenPayResult.Failure(result.error.mapToLibraryModel())
            }
        }
    }

    fun closeConnection() {
        bluetoothController.closeConnection()
    }

    /**
     * Releases the inner controller first, then cancels the scope. A cancelled scope cannot be
     * restarted, so the shared device flows stop updating and this instance should not be reused.
     */
    fun release() {
        bluetoothController.release()
        coroutineScope.cancel()
    }

    /**
     * Returns the domain Result rather than the library types, and the gate failures here use
     * domain Error. The location and Bluetooth checks apply only when the provided country code is
     * "484"; any other code charges directly.
     */
    internal suspend fun executeCharge(
        chargeData: OpenPayTerminalChargeCreation,
        chargeCallback: ChargeCallback
    ): Result<Charge> {

        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_CUSTOMERS) {
                return Result.Failure(Error.ProductTypeNotAvailable())
            } else if (!getFeatureAvailabilityUseCase().mPos) {
                return Result.Failure(Error.ProductTypeNotAvailable())
            }
        }

        // Mapping happens before the country and permission checks, so it also runs for requests
        // that those checks then reject.
        val chargeCreation = chargeData.mapToDomainModel()

        val locationService =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val countryCode = DependenciesProvider.provideCountryCode()

        // "484" is the ISO 3166 numeric code of Mexico
        return if (countryCode == "484") {
            // The branches are tested in order and the first match wins: fine location permission,
            // GPS provider enabled, Bluetooth permission, Bluetooth switched on. For example, with
            // location granted but GPS off, code 703 is returned even if Bluetooth is also off.
            when {
                context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED -> {
                    Result.Failure(
                        Error.PermissionNonGranted(
                            code = "720",
                            description = "Location permissions not granted"
                        )
                    )
                }

                !locationService.isProviderEnabled(LocationManager.GPS_PROVIDER) -> {
                    Result.Failure(
                        Error.PermissionNonGranted(
                            code = "703",
                            description = "You have location disabled"
                        )
                    )
                }

                !BluetoothUtils.isBluetoothPermissionGranted(context) -> {
                    Result.Failure(
                        Error.PermissionNonGranted(
                            code = "721",
                            description = "Bluetooth permissions not granted"
                        )
                    )
                }

                !getBluetoothEnabled() -> {
                    Result.Failure(
                        Error.PermissionNonGranted(
                            code = "702",
                            description = "You have Bluetooth disabled"
                        )
                    )
                }

                else -> {
                    // The inner controller is passed in as the terminal, so the use case runs the
                    // charge over the same connection this class manages.
                    executeChargeUseCase(
                        terminal = bluetoothController,
                        chargeData = chargeCreation,
                        chargeCallback = chargeCallback
                    )
                }
            }
        } else {
            // For other country codes, no location or Bluetooth checks are made here before the
            // inner controller, a Geopagos reader, creates the charge from the request it reads.
            bluetoothController.createCharge(
                chargeData = GeopagosChargeRequest(chargeData.amount, chargeData.description, chargeData.taxes),
                chargeCallback = chargeCallback
            )
        }
    }

    /**
     * Runs only the product gate, with no permission checks, before the inner controller runs the
     * refund on the mapped transaction.
     */
    internal suspend fun executeRefundCharge(transaction: OpenPayTransaction): OpenPayResult<OpenPayTransaction> {
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_CUSTOMERS) {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            } else if (!getFeatureAvailabilityUseCase().mPos) {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        }

        return when (val result = bluetoothController.executeRefundCharge(transaction.mapToDomainModel())) {

            is Result.Success -> {
                val transaction = result.data
                // A success that carries null data is reported as InternalError rather than as a
                // success.
                if (transaction != null) {
                    OpenPayResult.Success(transaction.mapToLibraryModel())
                } else {
                    OpenPayResult.Failure(
                        OpenPayError.InternalError
                    )
                }
            }

            is Result.Failure -> {
                OpenPayResult.Failure(result.error.mapToLibraryModel())
            }

        }
    }

    /**
     * Continues a charge after the points choice. Only the product gate runs here, and the
     * withPoints flag is forwarded to the inner controller's points step unchanged.
     */
    internal suspend fun onPointsModalResponse(
        createCharge: CreateCharge,
        chargeCallback: ChargeCallback,
        withPoints: Boolean
    ): Result<Charge> {
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_CUSTOMERS) {
                return Result.Failure(Error.ProductTypeNotAvailable())
            } else if (!getFeatureAvailabilityUseCase().mPos) {
                return Result.Failure(Error.ProductTypeNotAvailable())
            }
        }

        return bluetoothController.createChargeEglobalPointsStep(
            chargeCallback = chargeCallback,
            createChargeData = createCharge,
            withPoints = withPoints
        )
    }

    internal suspend fun onPlansModalResponse(
        createCharge: CreateCharge,
        chargeCallback: ChargeCallback,
        plans: Int
    ): Result<Charge> {
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_CUSTOMERS) {
                return Result.Failure(Error.ProductTypeNotAvailable())
            } else if (!getFeatureAvailabilityUseCase().mPos) {
                return Result.Failure(Error.ProductTypeNotAvailable())
            }
        }

        // Arguments are passed by position, so their order must match the inner step's parameters:
        // charge data, then callback, then the plans count.
        return bluetoothController.createChargeEglobalPlansStep(
            createCharge,
            chargeCallback,
            plans
        )
    }

    /**
     * Forwards the encoded signature image with the charge data to the inner signature step after
     * the product gate. No permission checks run at this step.
     */
    internal suspend fun onSignatureRecorded(
        createCharge: CreateCharge,
        encodedImage: String
    ): Result<Charge> {
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_CUSTOMERS) {
                return Result.Failure(Error.ProductTypeNotAvailable())
            } else if (!getFeatureAvailabilityUseCase().mPos) {
                return Result.Failure(Error.ProductTypeNotAvailable())
            }
        }

        return bluetoothController.createChargeEglobalSignStep(createCharge, encodedImage)
    }

    /**
     * Hands the option chosen on the selector to the inner controller's matching Geopagos step
     * after the product gate. The reader then goes on, and the charge's own createCharge call
     * returns. The account-type and installment steps need the charge request; the card step
     * does not.
     */
    internal suspend fun onSelectorResponse(
        selectorType: SelectorTypeEnum,
        option: Any,
        chargeRequest: GeopagosChargeRequest?
    ): Result<Boolean> {
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_CUSTOMERS) {
                return Result.Failure(Error.ProductTypeNotAvailable())
            } else if (!getFeatureAvailabilityUseCase().mPos) {
                return Result.Failure(Error.ProductTypeNotAvailable())
            }
        }

        return when (selectorType) {
            SelectorTypeEnum.CARD_SELECTOR ->
                bluetoothController.createChargeGeopagosCardStep(option as EmvCard)
            SelectorTypeEnum.ACCOUNT_TYPE_SELECTOR ->
                bluetoothController.createChargeGeopagosAccountTypeStep(chargeRequest!!, option as AccountType)
            SelectorTypeEnum.INSTALLMENT_SELECTOR ->
                bluetoothController.createChargeGeopagosInstallmentStep(chargeRequest!!, option as Installment)
        }
    }
}
