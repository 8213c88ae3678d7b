/*
 * Exposes the Tap On Phone payment feature: it initializes the underlying SDK, launches the charge
 * and refund screens, and runs the charge, step and refund use cases those screens call back into.
 * Every use case receives the same domain controller built once from the constructor context, so
 * initialization and later charges act on one shared instance. A call to initTapOnPhone that
 * reports NFC enabled sets the initialized flag and merchant info, and the internal charge and
 * refund entry points refuse to run until that flag is true. Public callers get results through
 * two shared flows, while internal callers get domain Result values and progress through a
 * TapOnPhoneCallback.
 */
package mx.lorneno.library.core.feature

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import androidx.annotation.Keep

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToDomainModel
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.mapper.mapToTapOnPhoneChargeRequest
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayDeviceNFCStatus
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.taponphone.OpenPayTapOnPhoneRefundChargeState
import mx.lorneno.library.core.util.NFCUtils
import mx.lorneno.library.core.util.TapOnPhoneHelper
import mx.lorneno.library.core.util.VersionUtils
import mx.lorneno.library.di.DependenciesProvider.TapOnPhoneModule
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.Merchant
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.model.transaction.Transaction
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.taponphone.CancelTapOnPhoneProcessUseCase
import mx.lorneno.library.domain.usecase.taponphone.ExecuteTapOnPhoneChargePlansStepUseCase
import mx.lorneno.library.domain.usecase.taponphone.ExecuteTapOnPhoneChargePointsStepUseCase
import mx.lorneno.library.domain.usecase.taponphone.ExecuteTapOnPhoneChargeSignStepUseCase
import mx.lorneno.library.domain.usecase.taponphone.ExecuteTapOnPhoneChargeUseCase
import mx.lorneno.library.domain.usecase.taponphone.ExecuteTapOnPhoneRefundChargeUseCase
import mx.lorneno.library.domain.usecase.taponphone.InitTapOnPhoneUseCase
import mx.lorneno.library.domain.usecase.taponphone.InitTsdkManualInitializerUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.ui.taponphone.charge.TapOnPhoneCreateChargeActivity
import mx.lorneno.library.ui.taponphone.refund.TapOnPhoneCreateRefundChargeActivity

/**
 * The constructor is internal, so instances come only from within the library with their use cases
 * supplied; the class itself holds only the two flags, the domain controller and the two result
 * flows.
 */
@Keep
class TapOnPhoneController internal constructor(
    context: Context,
    private val initTsdkManualInitializerUseCase: InitTsdkManualInitializerUseCase,
    private val initTapOnPhoneUseCase: InitTapOnPhoneUseCase,
    private val executeTapOnPhoneChargeUseCase: ExecuteTapOnPhoneChargeUseCase,
    private val executeTapOnPhoneChargePointsStepUseCase: ExecuteTapOnPhoneChargePointsStepUseCase,
    private val executeTapOnPhoneChargePlansStepUseCase: ExecuteTapOnPhoneChargePlansStepUseCase,
    private val executeTapOnPhoneChargeSignStepUseCase: ExecuteTapOnPhoneChargeSignStepUseCase,
    private val executeTapOnPhoneRefundChargeUseCase: ExecuteTapOnPhoneRefundChargeUseCase,
    private val cancelTapOnPhoneProcessUseCase: CancelTapOnPhoneProcessUseCase,
    private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase
) {
    /**
     * Built once per instance from the constructor context and passed to every use case below, so
     * the state produced by initialization is the state the charge, step, refund and cancel calls
     * see.
     */
    private val domainTapOnPhoneController = TapOnPhoneModule.provideTapOnPhoneController(context = context)
    /**
     * Starts null and is written only when initTapOnPhone succeeds with NFC enabled; a later init
     * that reports NFC disabled leaves the earlier value in place.
     */
    internal var activeMerchantInfo: Merchant? = null
    /**
     * Gates internalExecuteCharge and internalExecuteRefundCharge; within this class it only ever
     * changes from false to true, and only inside initTapOnPhone, so initTsdkManualInitializer
     * alone never unlocks charging.
     */
    internal var isToPInitialized: Boolean = false

    //region ChargeFlow
    internal var mutableTapOnPhoneChargeResultState =
        MutableSharedFlow<OpenPayResult<OpenPayChargeState<OpenPayCharge>>>()
    /**
     * Observer that notify the [OpenPayChargeState] of a started Tap On Phone charge creation.
     */
    val tapOnPhoneChargeResultState: SharedFlow<OpenPayResult<OpenPayChargeState<OpenPayCharge>>> =
        mutableTapOnPhoneChargeResultState
    //endregion

    //region RefundFlow
    internal var mutableTapOnPhoneRefundChargeResultState =
        MutableSharedFlow<OpenPayResult<OpenPayTapOnPhoneRefundChargeState<OpenPayTransaction>>>()
    /**
     * Created with no replay, so a collector sees only refund results emitted after it subscribes;
     * this class exposes the flow but never emits into it itself.
     */
    val tapOnPhoneRefundChargeResultState: SharedFlow<OpenPayResult<OpenPayTapOnPhoneRefundChargeState<OpenPayTransaction>>> =
        mutableTapOnPhoneRefundChargeResultState
    //endregion

    /**
     * Init TSDK Manual Initializer Use Case
     *  Will initialize the TSDK manual initializer
     *  @return OpenPayResult<Boolean> Will return true if the process was done successfully
     * */
    suspend fun initTsdkManualInitializer(): OpenPayResult<Boolean> {
        // Product gate shared by the entry points: SDK_TARGET always passes, SDK_CUSTOMERS passes
        // only when the stored feature availability has tapOnPhone true, and any other integrator
        // type fails. For example, SDK_CUSTOMERS with tapOnPhone false returns
        // ProductTypeNotAvailable before any device check runs.
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
                if (!getFeatureAvailabilityUseCase().tapOnPhone)
                    return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            } else {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        }
        // Checked after the product gate, so an integrator without the product gets
        // ProductTypeNotAvailable even when Tap On Phone is off for the build or device.
        if (!TapOnPhoneHelper.isTapOnPhoneEnabled())
            return OpenPayResult.Failure(OpenPayError.NotImplemented)
        // A version value below 30 fails here before the domain controller is touched, so the use
        // case never runs on those devices.
        if (VersionUtils.getAndroidVersion() < Build.VERSION_CODES.R)
            return OpenPayResult.Failure(OpenPayError.UnsupportedVersion)

        // Only the Success or Failure of the domain Result is translated; the Boolean is passed
        // through unchanged and domain errors are mapped to library errors.
        return when (val result = initTsdkManualInitializerUseCase(domainTapOnPhoneController)) {
            is Result.Success -> {
                OpenPayResult.Success(result.getSuccessData())
            }

            is Result.Failure -> {
                OpenPayResult.Failure(result.error.mapToLibraryModel())
            }
        }
    }

    /**
     * Used to initialize TapOnPhone library and SDK.
     * This methods needs to be executed prior to any other TapOnPhone operation.
     * After success it will return a [OpenPayDeviceNFCStatus], indicating if the NFC on the smartphone is enabled or not.
     * Only when the status returned is [OpenPayDeviceNFCStatus.NFC_ENABLED] the TapOnPhone process is marked as initialized.
     * @return OpenPayResult<[OpenPayDeviceNFCStatus]>
     *  - OpenPayResult.Success with the device NFC status if the library was initialized successfully.
     *  - OpenPayResult.Failure<[OpenPayError]>
     *    If any error occurs while initializing the library and SDK.
     * */
    suspend fun initTapOnPhone(): OpenPayResult<OpenPayDeviceNFCStatus> {
        // Same gate order as initTsdkManualInitializer: product availability, then the enabled
        // flag, then the version, each returning its own error before initialization is attempted.
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
                if (!getFeatureAvailabilityUseCase().tapOnPhone)
                    return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            } else {
                return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        }
        if (!TapOnPhoneHelper.isTapOnPhoneEnabled())
            return OpenPayResult.Failure(OpenPayError.NotImplemented)
        if (VersionUtils.getAndroidVersion() < Build.VERSION_CODES.R)
            return OpenPayResult.Failure(OpenPayError.UnsupportedVersion)

        return when (val result = initTapOnPhoneUseCase(domainTapOnPhoneController)) {
            is Result.Success -> {
                // The domain NFC status is mapped to the library enum first, because the
                // initialized flag depends on the mapped value.
                val status = result.getSuccessData().deviceNFCStatus.mapToLibraryModel()
                // Only NFC_ENABLED marks the flow initialized; any other status is still returned
                // as Success, so a caller must read the status and not just the result type to
                // know charges will be accepted.
                if (status == OpenPayDeviceNFCStatus.NFC_ENABLED) {
                    isToPInitialized = true
                    activeMerchantInfo = result.getSuccessData().merchant
                }
                // Success is returned whatever the status, for example a success carrying a
                // disabled status leaves isToPInitialized unchanged and the charge entry points
                // will keep failing with UninitializedTapOnPhoneSDK.
                OpenPayResult.Success(status)
            }

            is Result.Failure -> {
                // Failures from the domain use case leave both isToPInitialized and
                // activeMerchantInfo as they were.
                OpenPayResult.Failure(result.error.mapToLibraryModel())
            }
        }
    }

    //region TapOnPhoneCharge
    /**
     * Starts a new activity for the Tap On Phone charge creation.
     * Using the Openpay provided [OpenPayTerminalChargeCreation], this library will use all the information to
     * start the modal process and guide the user through the charge creation.
     * This method will only work if the device has correctly initialized the library by calling [initTapOnPhone]
     * method.
     * The charge status and progress will be indicated with the [OpenPayResult<OpenPayChargeState<Any>>] as in
     * [TapOnPhoneController.tapOnPhoneChargeResultState]
     * @param context the current context that the [Activity] will use to launch itself.
     * @param chargeData the [OpenPayTerminalChargeCreation] object containing all the information required to start the charge creation.
     */
    fun executeCharge(
        context: Context,
        chargeData: OpenPayTerminalChargeCreation,
        isWappEnabled: Boolean = false
    ) {
        // The charge data and the isWappEnabled flag travel to the activity inside the intent;
        // this method returns nothing, so the outcome reaches the caller only through
        // tapOnPhoneChargeResultState.
        val startActivityIntent =
            TapOnPhoneCreateChargeActivity.getIntent(context, chargeData, isWappEnabled)
        context.startActivity(startActivityIntent)
    }

    /**
     * [internalExecuteCharge] that is called in fragments and activities where the functionality is implemented, this function requires more details and is a domain layer implementation.
     * This function allows the charge creation flow.
     * This method will only work if the device has correctly initialized the library by calling [initTapOnPhone]
     * method.
     * The charge status and progress will be indicated the [TapOnPhoneCallback] received as a parameter.
     */
    internal suspend fun internalExecuteCharge(
        context: Context,
        chargeData: OpenPayTerminalChargeCreation,
        tapOnPhoneCallback: TapOnPhoneCallback,
    ): Result<Charge> {
        // Repeats the product gate but returns domain Result errors, since this entry point serves
        // the library's own screens rather than integrators.
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
                if (!getFeatureAvailabilityUseCase().tapOnPhone)
                    return Result.Failure(Error.ProductTypeNotAvailable())
            } else {
                return Result.Failure(Error.ProductTypeNotAvailable())
            }
        }
        // Fails as uninitialized either when the feature is disabled or when initTapOnPhone has
        // not yet reported NFC enabled on this instance.
        if (!TapOnPhoneHelper.isTapOnPhoneEnabled() || !isToPInitialized)
            return Result.Failure(Error.UninitializedTapOnPhoneSDK())
        // Device checks run in a fixed order and the first failure is returned: location
        // permission, then the GPS provider, then NFC. For example, with permission granted and
        // GPS off the result carries code "703" and NFC is never checked.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        )
            return Result.Failure(
                Error.PermissionNonGranted(
                    "720",
                    "Location permissions not granted"
                )
            )
        // The cast assumes the location service is available from this context; a null from
        // getSystemService would throw here rather than return a Result.
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return Result.Failure(Error.PermissionNonGranted("703", "You have location disabled"))
        // Reached only when permission and GPS both pass, so an NFC failure always carries code
        // "710".
        if (!NFCUtils.isNFCEnabled(context))
            return Result.Failure(Error.PermissionNonGranted("710", "You have NFC disabled"))

        // The public charge model is mapped into a Tap On Phone request here, and the callback is
        // handed straight to the use case, which reports progress through it and returns the final
        // Charge.
        return executeTapOnPhoneChargeUseCase(
            domainTapOnPhoneController, chargeData.mapToTapOnPhoneChargeRequest(), tapOnPhoneCallback
        )
    }

    /**
     * Used inside fragments where the implementation is made.
     * This method continue immediately with the signature process
     *
     * @param createCharge representation of the current process that allow us to use the same information from the create process
     * @param encodedImage is a [String] representation of a [Bitmap] containing the signature drawn by the bank customer
     */
    internal suspend fun onSignatureRecorded(
        createCharge: CreateCharge,
        encodedImage: String
    ): Result<Charge> {
        // Continues a charge already in progress: none of the product, initialization, location or
        // NFC checks are repeated, so it relies on the CreateCharge produced by the earlier charge
        // call on this same controller.
        return executeTapOnPhoneChargeSignStepUseCase(
            domainTapOnPhoneController, createCharge, encodedImage
        )
    }

    /**
     * Used inside fragments where the implementation is made.
     * This method continue immediately with the plans process
     *
     * @param createCharge representation of the current process that allow us to use the same information from the create process
     */
    internal suspend fun onPlansModalResponse(
        createCharge: CreateCharge,
        tapOnPhoneCallback: TapOnPhoneCallback,
        selectedPlan: Int
    ): Result<Charge> {
        // Resumes the same in-progress charge with the plan index chosen by the customer; the
        // callback is forwarded so the remaining steps can keep reporting progress.
        return executeTapOnPhoneChargePlansStepUseCase(
            domainTapOnPhoneController, createCharge, tapOnPhoneCallback, selectedPlan
        )
    }

    /**
     * Used inside fragments where the implementation is made.
     * This method continue immediately with the points process
     *
     * @param createCharge representation of the current process that allow us to use the same information from the create process
     */
    internal suspend fun onPointsModalResponse(
        createCharge: CreateCharge,
        tapOnPhoneCallback: TapOnPhoneCallback,
        withPoints: Boolean
    ): Result<Charge> {
        // Resumes the same in-progress charge with the customer's points choice; like the other
        // step methods it performs no checks of its own before calling the use case.
        return executeTapOnPhoneChargePointsStepUseCase(
            domainTapOnPhoneController, createCharge, tapOnPhoneCallback, withPoints
        )
    }
    //endregion

    //region TapOnPhoneRefundCharge
    /**
     *  Starts a new activity for the Tap On Phone refund charge creation.
     * Using the Openpay provided [OpenPayTransaction], this library will use all the information to
     * start the modal process and guide the user through the charge creation.
     * This method will only work if the device has correctly initialized the library by calling [initTapOnPhone]
     * method.
     * The charge status and progress will be indicated with the [OpenPayResult<OpenPayTapOnPhoneRefundChargeState<Any>>] as in
     * [TapOnPhoneController.tapOnPhoneRefundChargeResultState]
     * @param context the current context that the [Activity] will use to launch itself.
     * @param transaction the [OpenPayTransaction] to execute the refund process
     */
    fun executeRefundCharge(
        context: Context,
        transaction: OpenPayTransaction,
        isWappEnabled: Boolean = false
    ) {
        // Mirrors executeCharge for refunds: the transaction and isWappEnabled go into the intent,
        // and results are delivered only through tapOnPhoneRefundChargeResultState.
        val startActivityIntent =
            TapOnPhoneCreateRefundChargeActivity.getIntent(context, transaction, isWappEnabled)
        context.startActivity(startActivityIntent)
    }

    /**
     * [internalExecuteRefundCharge] that is called in fragments and activities where the functionality is implemented, this function requires more details and is a domain layer implementation.
     * This function allows the refund charge creation flow.
     * This method will only work if the device has correctly initialized the library by calling [initTapOnPhone]
     * method.
     * The charge status and progress will be indicated the [TapOnPhoneCallback] received as a parameter.
     */
    internal suspend fun internalExecuteRefundCharge(
        context: Context,
        transaction: OpenPayTransaction,
        tapOnPhoneCallback: TapOnPhoneCallback
    ): Result<Transaction> {
        // Same product gate as the charge path, returning domain errors so the refund screen can
        // handle them directly.
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
                if (!getFeatureAvailabilityUseCase().tapOnPhone)
                    return Result.Failure(Error.ProductTypeNotAvailable())
            } else {
                return Result.Failure(Error.ProductTypeNotAvailable())
            }
        }
        // Requires the same initialization as charging; a refund attempted before initTapOnPhone
        // reports NFC enabled fails here.
        if (!TapOnPhoneHelper.isTapOnPhoneEnabled() || !isToPInitialized)
            return Result.Failure(Error.UninitializedTapOnPhoneSDK())
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        )
            return Result.Failure(
                Error.PermissionNonGranted(
                    "720",
                    "Location permissions not granted"
                )
            )
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return Result.Failure(Error.PermissionNonGranted("703", "You have location disabled"))
        if (!NFCUtils.isNFCEnabled(context))
            return Result.Failure(Error.PermissionNonGranted("710", "You have NFC disabled"))

        // The public transaction is mapped to the domain model before the use case runs; the
        // checks above use the same order and codes as internalExecuteCharge.
        return executeTapOnPhoneRefundChargeUseCase(
            domainTapOnPhoneController,
            transaction.mapToDomainModel(),
            tapOnPhoneCallback
        )
    }
    //endregion

    /**
     * Cancels the current ongoing Tap On Phone process
     * */
    internal suspend fun cancelProcess() {
        // Acts on the shared domain controller, so it targets whatever charge or refund that
        // controller is running; it returns nothing and reports no outcome.
        cancelTapOnPhoneProcessUseCase(domainTapOnPhoneController)
    }
}
