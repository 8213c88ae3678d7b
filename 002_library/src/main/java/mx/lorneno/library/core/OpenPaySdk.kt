/*
 * Serves as the SDK's single entry point. init stores the application context and integrator,
 * gives a domain-mapped configuration to DependenciesProvider, and for SDK_CUSTOMERS integrators
 * starts fetching merchant product types. Each feature controller is built lazily on first access
 * from use cases that the DependenciesProvider modules supply. Controllers that take appContext
 * therefore need init to have run first. Token, merchant, device and base URL calls forward to
 * repositories on DependenciesProvider. Charge results travel through one shared flow: code inside
 * the module emits into it and callers collect from it.
 */
package mx.lorneno.library.core

import android.content.Context

import androidx.annotation.Keep

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import mx.lorneno.library.core.bluetooth.BluetoothController
import mx.lorneno.library.core.feature.BackDoorController
import mx.lorneno.library.core.feature.BackDoorControllerImpl
import mx.lorneno.library.core.feature.MerchantProfileController
import mx.lorneno.library.core.feature.MerchantProfileControllerImpl
import mx.lorneno.library.core.feature.PaymentLinkController
import mx.lorneno.library.core.feature.PaymentLinkControllerImpl
import mx.lorneno.library.core.feature.QRCodeController
import mx.lorneno.library.core.feature.QRCodeControllerImpl
import mx.lorneno.library.core.feature.Rappid7Controller
import mx.lorneno.library.core.feature.Rappid7ControllerImpl
import mx.lorneno.library.core.feature.RemoteConfigsController
import mx.lorneno.library.core.feature.RemoteConfigsControllerImpl
import mx.lorneno.library.core.feature.ReportController
import mx.lorneno.library.core.feature.ReportControllerImpl
import mx.lorneno.library.core.feature.ReservationsController
import mx.lorneno.library.core.feature.ReservationsControllerImpl
import mx.lorneno.library.core.feature.ShiftController
import mx.lorneno.library.core.feature.ShiftControllerImpl
import mx.lorneno.library.core.feature.SmartController
import mx.lorneno.library.core.feature.TMSController
import mx.lorneno.library.core.feature.TapOnPhoneController
import mx.lorneno.library.core.feature.TransactionController
import mx.lorneno.library.core.feature.TransactionControllerImpl
import mx.lorneno.library.core.mapper.mapToDomainModel
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayConfiguration
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.di.DependenciesProvider
import mx.lorneno.library.di.DependenciesProvider.DataStoreModule
import mx.lorneno.library.di.DependenciesProvider.EglobalModule
import mx.lorneno.library.di.DependenciesProvider.MerchantProfileModule
import mx.lorneno.library.di.DependenciesProvider.PaymentLinkModule
import mx.lorneno.library.di.DependenciesProvider.QRCodeModule
import mx.lorneno.library.di.DependenciesProvider.Rapid7LoggerModule
import mx.lorneno.library.di.DependenciesProvider.RemoteConfigsModule
import mx.lorneno.library.di.DependenciesProvider.ReportModule
import mx.lorneno.library.di.DependenciesProvider.ReservationModule
import mx.lorneno.library.di.DependenciesProvider.SDKSetupModule
import mx.lorneno.library.di.DependenciesProvider.ShiftModule
import mx.lorneno.library.di.DependenciesProvider.SmartModule
import mx.lorneno.library.di.DependenciesProvider.TMSModule
import mx.lorneno.library.di.DependenciesProvider.TapOnPhoneModule
import mx.lorneno.library.di.DependenciesProvider.TicketModule
import mx.lorneno.library.di.DependenciesProvider.TransactionModule

/**
 * This class is an access point for the SDK
 */
@Keep
object OpenPaySdk : OpenPaySdkIntegration {
    /**
     * Assigned only in init. bluetoothController and tapOnPhoneController read it when they are
     * first built, so touching either before init throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    /**
     * Taken from the configuration in init and read there to pick the integrator type. Internal,
     * so other code in the module can read it, and reading it before init throws.
     */
    internal lateinit var integrator: OpenPayIntegrator

    /**
     * The emitting side of the charge result stream. MutableSharedFlow() with default arguments
     * has no replay and no buffer, so emit suspends until every current collector takes the value,
     * and a value emitted with no collector is dropped. chargeResultState captured this instance
     * when the object was created, so assigning a new flow here would not reach existing or later
     * collectors of chargeResultState.
     */
    internal var mutableChargeResultState: MutableSharedFlow<OpenPayResult<OpenPayChargeState<OpenPayCharge>>> =
        MutableSharedFlow()
    /**
     * Exposed to callers as a read-only SharedFlow, so outside code can collect charge results but
     * cannot emit them.
     */
    val chargeResultState: SharedFlow<OpenPayResult<OpenPayChargeState<OpenPayCharge>>> = mutableChargeResultState

    /**
     * Kotlin's default lazy is synchronized, so the first access builds the controller once and
     * every later access returns that same instance. It passes appContext, so the first access
     * must come after init. Charges come from EglobalModule, and the availability check comes from
     * DataStoreModule, as in most controllers below.
     */
    override val bluetoothController by lazy {
        BluetoothController(
            appContext,
            executeChargeUseCase = EglobalModule.provideExecuteChargeUseCase(),
            getFeatureAvailabilityUseCase = DataStoreModule.provideGetFeatureAvailabilityUseCase(),
        )
    }
    /**
     * Inside PaymentLinkModule.run, the unqualified provide calls resolve against that module. The
     * plan lookup without BIN is the one explicitly taken from EglobalModule.
     */
    override val paymentLink: PaymentLinkController by lazy {
        PaymentLinkModule.run {
            PaymentLinkControllerImpl(
                createPaymentLinkUseCase = provideCreatePaymentLinkUseCase(),
                getAllPaymentLinksUseCase = provideGetAllPaymentLinksUseCase(),
                updatePaymentLinkStatusUseCase = provideUpdatePaymentLinkStatusUseCase(),
                updatePaymentLinkUseCase = provideUpdatePaymentLinkUseCase(),
                checkPaymentLinkUseCase = provideCheckPaymentLinkUseCase(),
                refundPaymentLinkUseCase = provideRefundPaymentLinkUseCase(),
                getPaymentPlansWithoutBinUseCase = EglobalModule.provideGetPaymentPlansWithoutBinUseCase(),
                refundControlUseCase = provideRefundControlUseCase(),
            )
        }
    }
    /**
     * Built on first access from three TransactionModule use cases: listing, voucher sending and
     * detail lookup.
     */
    override val transaction: TransactionController by lazy {
        TransactionModule.run {
            TransactionControllerImpl(
                getAllTransactionsUseCase = provideGetTransactionsUseCase(),
                sendVoucherUseCase = provideSendVoucherUseCase(),
                getTransactionDetailUseCase = provideGetTransactionDetailUseCase(),
            )
        }
    }
    /**
     * QR creation comes from QRCodeModule and is paired with the shared availability check from
     * DataStoreModule.
     */
    override val qRCode: QRCodeController by lazy {
        QRCodeModule.run {
            QRCodeControllerImpl(
                createQRCodeUseCase = provideCreateQRCodeUseCase(),
                getFeatureAvailabilityUseCase = DataStoreModule.provideGetFeatureAvailabilityUseCase(),
            )
        }
    }

    /**
     * All shift use cases come from ShiftModule except the availability check, which is qualified
     * with DataStoreModule.
     */
    override val shift: ShiftController by lazy {
        ShiftModule.run {
            ShiftControllerImpl(
                getSpecificShiftDayDetailsUseCase = provideGetSpecificShiftDayDetailsUseCase(),
                getSpecificDayShiftListUseCase = provideGetSpecificDayShiftListUseCase(),
                getCurrentShiftDetailsUseCase = provideGetCurrentShiftDetailsUseCase(),
                getShiftsReportUseCase = provideShiftReportUseCase(),
                closeShiftUseCase = provideCloseShiftUseCase(),
                getFeatureAvailabilityUseCase = DataStoreModule.provideGetFeatureAvailabilityUseCase(),
                getCurrentShiftUseCase = provideGetCurrentShiftUseCase(),
            )
        }
    }
    /**
     * merchantProfileSerialNumberUseCase is called without the provide prefix the other factories
     * use, and it resolves against MerchantProfileModule through run.
     */
    override val merchantProfile: MerchantProfileController by lazy {
        MerchantProfileModule.run {
            MerchantProfileControllerImpl(
                merchantProfileUseCase = provideMerchantProfileUseCase(),
                merchantProfileSerialNumberUseCase = merchantProfileSerialNumberUseCase(),
                getFeatureAvailabilityUseCase = DataStoreModule.provideGetFeatureAvailabilityUseCase(),
                merchantProfileWithTerminalSerialNumberUseCase = provideMerchantProfileWithTerminalSerialNumberUseCase(),
                setUpdateParametersUseCase = provideSetUpdateParametersUseCase(),
            )
        }
    }

    /**
     * Built directly, with each dependency qualified by its module, because it mixes
     * RemoteConfigsModule and DataStoreModule.
     */
    override val remoteConfigs: RemoteConfigsController by lazy {
        RemoteConfigsControllerImpl(
            getRemoteConfigsUseCase = RemoteConfigsModule.provideGetRemoteConfigsUseCase(),
            getFeatureAvailabilityUseCase = DataStoreModule.provideGetFeatureAvailabilityUseCase(),
        )
    }

    /**
     * Tip, totalized and general report use cases come from ReportModule, plus the availability
     * check.
     */
    override val reports: ReportController by lazy {
        ReportModule.run {
            ReportControllerImpl(
                getTipReportUseCase = provideGetTipReportUseCase(),
                getTotalizedReportUseCase = provideGetTotalizedReportUseCase(),
                getReportUseCase = provideGetReportUseCase(),
                getFeatureAvailabilityUseCase = DataStoreModule.provideGetFeatureAvailabilityUseCase(),
            )
        }
    }

    /**
     * Takes appContext, so it has the same init ordering rule as bluetoothController. Separate use
     * cases for the main charge and for the points, plans and sign steps are passed in, along with
     * refund and cancel use cases.
     */
    override val tapOnPhoneController by lazy {
        TapOnPhoneModule.run {
            TapOnPhoneController(
                context = appContext,
                initTapOnPhoneUseCase = provideInitTapOnPhoneUseCase(),
                initTsdkManualInitializerUseCase = provideInitTsdkManualInitializerUseCase(),
                executeTapOnPhoneChargeUseCase = provideExecuteTapOnPhoneChargeUseCase(),
                executeTapOnPhoneChargePointsStepUseCase = provideExecuteTapOnPhoneChargePointsStepUseCase(),
                executeTapOnPhoneChargePlansStepUseCase = provideExecuteTapOnPhoneChargePlansStepUseCase(),
                executeTapOnPhoneChargeSignStepUseCase = provideExecuteTapOnPhoneChargeSignStepUseCase(),
                executeTapOnPhoneRefundChargeUseCase = provideExecuteTapOnPhoneRefundChargeUseCase(),
                cancelTapOnPhoneProcessUseCase = provideCancelTapOnPhoneProcessUseCase(),
                getFeatureAvailabilityUseCase = DataStoreModule.provideGetFeatureAvailabilityUseCase(),
            )
        }
    }

    /**
     * No module run block is used here, because the dependencies come from SmartModule,
     * EglobalModule and DataStoreModule. Every factory is therefore qualified explicitly.
     */
    override val smartController: SmartController by lazy {
        SmartController(
            initSmartUseCase = SmartModule.provideInitSmartPhoneUseCase(),
            clearAllProcessUseCase = SmartModule.provideClearAllProcessUseCase(),
            getDeviceInfoUseCase = SmartModule.provideDeviceInfoSmartPhoneUseCase(),
            printerLineUseCase = SmartModule.providePrintLineUseCase(),
            readCardUseCase = SmartModule.provideReadCardUseCase(),
            executeSmartChargeUseCase = SmartModule.provideExecuteSmartChargeUseCase(),
            finishTransactionUseCase = SmartModule.provideFinishTransactionUseCase(),
            getFeatureAvailabilityUseCase = DataStoreModule.provideGetFeatureAvailabilityUseCase(),
            executeSmartRefundChargeUseCase = SmartModule.provideExecuteSmartRefundChargeUseCase(),
            executeSmartChargePointsStepUseCase = SmartModule.provideExecuteSmartChargePointsStepUseCase(),
            executeSmartCanPayWithBbvaPointsUseCase = SmartModule.provideExecuteSmartCanPayWithBbvaPointsUseCase(),
            printBitmapUseCase = SmartModule.providePrintImageUseCase(),
            getPaymentPlansUseCase = EglobalModule.provideGetPaymentPlansUseCaseImpl(),
            executeSmartGetBinesUseCase = SmartModule.provideExecuteSmartGetBinesUseCase(),
            executeSmartInsertBinesUseCase = SmartModule.provideExecuteSmartInsertBinesUseCase(),
            executeSmartGetBinesCountUseCase = SmartModule.provideExecuteSmartGetBinesCountUseCase(),
            getEncryptedSerialUseCase = SmartModule.provideGetEncryptedSerialUseCase(),
            executeUpdateTerminalUseCase = SmartModule.provideExecuteSmartUpdateTerminalUseCase(),
            executeSmartGetTMSCertificateUseCase = SmartModule.provideGetTMSCertificateUseCase(),
            injectKeysUseCase = SmartModule.provideInjectKeysUseCase(),
            executeUpdateDigitalSignatureUseCase = SmartModule.provideExecuteSmartUpdateDigitalSignatureUseCase(),
            deleteAllBinsUseCase = EglobalModule.provideDeleteAllBinesUseCase(),
            executeSmartCheckInUseCase = SmartModule.provideExecuteSmartCheckInUseCase(),
        )
    }

    /**
     * sendProofOfLifeUseCase is passed as a lambda. TMSModule.provideSendProofOfLifeUseCase
     * therefore runs only when the controller invokes it, and runs again on every invocation, not
     * once at construction.
     */
    override val tmsController by lazy {
        TMSController(
            installAppUseCase = TMSModule.provideInstallAppUseCase(),
            getFeatureAvailabilityUseCase = DataStoreModule.provideGetFeatureAvailabilityUseCase(),
            executeGetTMSCertificateUseCase = TMSModule.provideGetTMSCertificateUseCase(),
            sendProofOfLifeUseCase = { TMSModule.provideSendProofOfLifeUseCase() },
            getInstallationTicketUseCase = TicketModule.provideGetInstallationTicketUseCase(),
        )
    }

    /**
     * The only controller given an update use case for feature availability; every other
     * controller receives only the get use case. All four dependencies come from DataStoreModule.
     */
    override val backDoorController: BackDoorController by lazy {
        DataStoreModule.run {
            BackDoorControllerImpl(
                getBackDoorUsageValueUseCase = provideGetBackDoorUsageValueUseCase(),
                updateBackDoorUsageValueUseCase = provideUpdateBackDoorUsageValueUseCase(),
                getFeatureAvailabilityUseCase = provideGetFeatureAvailabilityUseCase(),
                updateFeatureAvailabilityUseCase = provideUpdateFeatureAvailabilityUseCase(),
            )
        }
    }

    /**
     * Wraps the single logger use case from Rapid7LoggerModule.
     */
    override val rapid7: Rappid7Controller by lazy {
        Rappid7ControllerImpl(
            rapid7LoggerUseCase = Rapid7LoggerModule.provideRapid7LoggerUseCase(),
        )
    }

    /**
     * Reservation listing, details, check-in cancellation, reauthorization and check-out come from
     * ReservationModule, and availability comes from DataStoreModule.
     */
    override val reservationsController: ReservationsController by lazy {
        ReservationsControllerImpl(
            getReservationsUseCase = ReservationModule.provideGetReservationsUseCase(),
            getReservationDetailsUseCase = ReservationModule.provideGetReservationDetailsUseCase(),
            getFeatureAvailabilityUseCase = DataStoreModule.provideGetFeatureAvailabilityUseCase(),
            checkInCancellationUseCase = ReservationModule.provideCheckInCancellationUseCase(),
            createReauthorizationUseCase = ReservationModule.provideCreateReauthorization(),
            makeCheckOutUseCase = ReservationModule.provideMakeCheckOut(),
        )
    }

    /**
     * Stores the context and integrator and sets up the dependencies.
     */
    override fun init(context: Context, configuration: OpenPayConfiguration) {
        // Calling init again replaces the context and integrator. Controllers already created by
        // their lazy delegates keep the context they were built with.
        this.appContext = context
        this.integrator = configuration.integrator

        // Inside run, DependenciesProvider is the innermost implicit receiver, so this init call
        // resolves to its own init. mapToDomainModel converts the configuration first; the
        // authenticator, an OkHttp type the domain does not know, is handed over beside it.
        DependenciesProvider.run {
            init(context, configuration.mapToDomainModel(), configuration.authenticator)
        }

        // Only SDK_CUSTOMERS integrators fetch merchant product types. This runs after
        // DependenciesProvider.init, and the use case's return value is discarded.
        if (integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            SDKSetupModule.provideFetchMerchantProductTypesUseCase().invoke()
        }
    }

    /**
     * The first pair of parentheses gets a use case from the provider, and the second pair invokes
     * it. A new provider call happens each time this is checked.
     */
    fun isApplicationInitAllowed(): Boolean =
        TapOnPhoneModule.provideIsApplicationInitAllowedUseCase()()

    /**
     * with(DependenciesProvider) makes tokenRepository reachable. The return type is inferred from
     * saveJwtToken.
     */
    override suspend fun setAuthToken(newToken: String) = with(DependenciesProvider) {
        tokenRepository.saveJwtToken(newToken)
    }

    /**
     * The refund token is saved through its own repository call, apart from the regular JWT, and
     * refundToken reads it back.
     */
    override suspend fun setAuthRefundToken(newToken: String) = with(DependenciesProvider) {
        tokenRepository.saveJwtRefundToken(newToken)
    }

    /**
     * Returns the last regular JWT the repository holds. The nullable type passes through
     * unchanged.
     */
    override suspend fun authToken(): String? =
        with(DependenciesProvider) { tokenRepository.getLastJwtToken() }

    /**
     * The refund counterpart of authToken. It reads whatever setAuthRefundToken last saved through
     * the repository.
     */
    override suspend fun refundToken(): String? =
        with(DependenciesProvider) { tokenRepository.getLastJwtRefundToken() }

    /**
     * Saved through apiConnectionRepository, which getMerchantId reads back.
     */
    override suspend fun setMerchantId(merchantId: String) = with(DependenciesProvider) {
        apiConnectionRepository.saveMerchantId(merchantId)
    }

    /**
     * App version and device serial are handed to the repository in a single call.
     */
    override suspend fun setDeviceInfo(appVersion: String, deviceSerial: String) = with(DependenciesProvider) {
        apiConnectionRepository.saveDeviceInfo(appVersion, deviceSerial)
    }

    /**
     * Reads back the merchant id from apiConnectionRepository. The nullable type passes through
     * unchanged.
     */
    override suspend fun getMerchantId(): String? =
        with(DependenciesProvider) { apiConnectionRepository.getMerchantId() }

    /**
     * Inside with, an unqualified call is looked up on DependenciesProvider first, because it is
     * the innermost receiver.
     */
    override suspend fun sdkVersion(): String = with(DependenciesProvider) { sdkVersion() }

    /**
     * The base URL goes to apiConnectionRepository, the same repository that holds the merchant id
     * and device info.
     */
    override suspend fun setBaseUrl(baseUrl: String) = with(DependenciesProvider) {
        apiConnectionRepository.saveBaseUrl(baseUrl)
    }

    /**
     * Refunds only through the Bluetooth path. Calling this creates bluetoothController if it does
     * not exist yet, so init must already have run. The nullable result is returned as the
     * controller gives it.
     */
    suspend fun executeRefundCharge(
        transaction: OpenPayTransaction,
    ): OpenPayResult<OpenPayTransaction>? {
        return bluetoothController.executeRefundCharge(transaction = transaction)
    }
}
