/*
 * Builds every object the SDK runs on. init takes the context and the domain configuration
 * (environment: base URL with its {country} segment, timeout, name; country; integrator tags)
 * and builds the Retrofit APIs over OkHttp with the data part's interceptors. Each provide call
 * then returns the real use case over the data part's repositories, data sources and device
 * controllers. What is stored lives once in the process: the tokens and the merchant id, base URL
 * and device info (in memory), one Room database, one encrypted DataStore and one log store.
 */
package mx.lorneno.library.di

import android.content.Context
import androidx.annotation.RawRes
import androidx.room.Room
import com.google.gson.Gson
import com.mpos.payments.transaction.scanService.SDKDeviceScanService
import java.io.File
import java.net.URL
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mx.lorneno.library.data.BuildConfig as DataBuildConfig
import mx.lorneno.library.data.SDKSetupController
import mx.lorneno.library.data.bluetooth.eglobal.EglobalBluetoothController
import mx.lorneno.library.data.bluetooth.geopagos.GeopagosController
import mx.lorneno.library.data.converter.file.AndroidInternalStorageFileWriter
import mx.lorneno.library.data.converter.txt.DataConverterTxt
import mx.lorneno.library.data.datasource.local.EglobalLocalDataSourceImpl
import mx.lorneno.library.data.datasource.local.InMemoryApiConnectionDataSourceImpl
import mx.lorneno.library.data.datasource.local.InMemoryTokenDataSourceImpl
import mx.lorneno.library.data.datasource.local.LogsLocalDataSourceImpl
import mx.lorneno.library.data.datasource.local.TransactionsLocalDataSourceImpl
import mx.lorneno.library.data.datasource.local.database.OpenPaySDKDataBase
import mx.lorneno.library.data.datasource.local.database.dao.LogDao
import mx.lorneno.library.data.datasource.remote.GeopagosAPI
import mx.lorneno.library.data.datasource.remote.OpenPayAPI
import mx.lorneno.library.data.datasource.remote.Rapid7LoggerAPI
import mx.lorneno.library.data.datasource.remote.TmsAPI
import mx.lorneno.library.data.datasource.remote.datasource.EglobalRemoteDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.GeopagosRemoteDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.MerchantProfileRemoteDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.PaymentLinkRemoteDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.QRCodeRemoteDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.Rapid7LoggerDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.RemoteConfigsDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.ReportRemoteDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.ReservationDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.ShiftDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.TapOnPhoneDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.TicketDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.TmsDataSourceImpl
import mx.lorneno.library.data.datasource.remote.datasource.TransactionsRemoteDataSourceImpl
import mx.lorneno.library.data.datasource.remote.interceptors.AuthHeaderInterceptor
import mx.lorneno.library.data.datasource.remote.interceptors.CountryHeaderInterceptor
import mx.lorneno.library.data.datasource.remote.interceptors.HeaderKeys
import mx.lorneno.library.data.datasource.remote.interceptors.HeaderParamsInterceptor
import mx.lorneno.library.data.datasource.remote.interceptors.HeaderValues
import mx.lorneno.library.data.datasource.remote.interceptors.JwtOpenPayAuthenticator
import mx.lorneno.library.data.datasource.remote.interceptors.MerchantHeaderInterceptor
import mx.lorneno.library.data.datasource.remote.interceptors.TmsDynamicUrlInterceptor
import mx.lorneno.library.data.datasource.remote.interceptors.TmsHeaderInterceptor
import mx.lorneno.library.data.datastore.DataStoreManager
import mx.lorneno.library.data.repository.ApiConnectionRepositoryImpl
import mx.lorneno.library.data.repository.AuthTokenRepositoryImpl
import mx.lorneno.library.data.repository.DataStoreRepositoryImpl
import mx.lorneno.library.data.repository.EglobalRepositoryImpl
import mx.lorneno.library.data.repository.GeopagosRepositoryImpl
import mx.lorneno.library.data.repository.LogRepositoryImpl
import mx.lorneno.library.data.repository.MerchantProfileRepositoryImpl
import mx.lorneno.library.data.repository.PaymentLinkRepositoryImpl
import mx.lorneno.library.data.repository.QRCodeRepositoryImpl
import mx.lorneno.library.data.repository.Rapid7LoggerRepositoryImpl
import mx.lorneno.library.data.repository.RemoteConfigsRepositoryImpl
import mx.lorneno.library.data.repository.ReportRepositoryImpl
import mx.lorneno.library.data.repository.ReservationRepositoryImpl
import mx.lorneno.library.data.repository.SDKSetupRepositoryImpl
import mx.lorneno.library.data.repository.ShiftRepositoryImpl
import mx.lorneno.library.data.repository.TapOnPhoneRepositoryImpl
import mx.lorneno.library.data.repository.TicketRepositoryImpl
import mx.lorneno.library.data.repository.TmsRepositoryImpl
import mx.lorneno.library.data.repository.TransactionRepositoryImpl
import mx.lorneno.library.data.smart.SmartControllerImpl
import mx.lorneno.library.data.taponphone.TapOnPhoneControllerImpl
import mx.lorneno.library.data.taponphone.TapOnPhonePinPadControllerImpl
import mx.lorneno.library.data.tms.CertificateControllerImpl
import mx.lorneno.library.data.tms.TMSControllerImpl
import mx.lorneno.library.data.tms.TMSUrlProvider
import mx.lorneno.library.data.tms.TmsFileUtils
import mx.lorneno.library.data.util.AndroidErrorLogger
import mx.lorneno.library.data.util.ErrorHandlerImpl
import mx.lorneno.library.data.util.SmartLogInformationProvider
import mx.lorneno.library.domain.bluetooth.BluetoothController
import mx.lorneno.library.domain.model.Configuration
import mx.lorneno.library.domain.model.Country
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.EnvironmentConstants
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.tms.request.TMSEnvironment
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import mx.lorneno.library.domain.repository.AuthTokenRepository
import mx.lorneno.library.domain.repository.EglobalRepository
import mx.lorneno.library.domain.repository.TmsRepository
import mx.lorneno.library.domain.repository.TransactionRepository
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.taponphone.TapOnPhoneController
import mx.lorneno.library.domain.tms.CertificateController
import mx.lorneno.library.domain.tms.TMSController
import mx.lorneno.library.domain.usecase.*
import mx.lorneno.library.domain.usecase.datastore.*
import mx.lorneno.library.domain.usecase.eglobal.*
import mx.lorneno.library.domain.usecase.eglobal.ReverseChargeUseCaseImpl
import mx.lorneno.library.domain.usecase.geopagos.*
import mx.lorneno.library.domain.usecase.log.CollectRuntimeLogsUseCase
import mx.lorneno.library.domain.usecase.log.InsertLogUseCaseImpl
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCaseImpl
import mx.lorneno.library.domain.usecase.paymentlink.*
import mx.lorneno.library.domain.usecase.profile.*
import mx.lorneno.library.domain.usecase.qr.CreateQRCodeUseCase
import mx.lorneno.library.domain.usecase.qr.CreateQRCodeUseCaseImpl
import mx.lorneno.library.domain.usecase.remoteConfigs.GetRemoteConfigsUseCase
import mx.lorneno.library.domain.usecase.remoteConfigs.GetRemoteConfigsUseCaseImpl
import mx.lorneno.library.domain.usecase.reports.*
import mx.lorneno.library.domain.usecase.reservations.*
import mx.lorneno.library.domain.usecase.shift.*
import mx.lorneno.library.domain.usecase.smart.*
import mx.lorneno.library.domain.usecase.taponphone.*
import mx.lorneno.library.domain.usecase.tms.*
import mx.lorneno.library.domain.usecase.transaction.*
import mx.lorneno.library.domain.usecase.transaction.ReverseChargeUseCaseImpl as TransactionReverseChargeUseCaseImpl
import mx.lorneno.library.domain.usecase.viergeconciliationreport.ManageViergeConciliationReportInfoUseCase
import mx.lorneno.library.domain.util.AsyncExecutor
import mx.lorneno.library.domain.util.LogsInformationProvider
import mx.lorneno.library.domain.util.Result
import okhttp3.Authenticator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Keeps its state in object fields, so every module below shares it for the life of the process.
 * Calls must come in this order: init first, because configuration() throws IllegalStateException
 * and the lateinit APIs throw UninitializedPropertyAccessException before it runs; then
 * TMSModule.initTms before any TMS use case. Each provide call builds a new chain of use case,
 * repository and data source. Only the fields of this object are shared between those chains.
 */
object DependenciesProvider {

    /**
     * What SslConfigLoader builds from the TMS key store: the TLS settings of the TMS client.
     */
    class SslConfig(val sslSocketFactory: SSLSocketFactory, val trustManager: X509TrustManager)

    /**
     * Built when the object is first touched, before init, and never replaced, so running init
     * again keeps the tokens. The same instance goes to the auth header interceptor, the default
     * authenticator and GetAuthTokenUseCaseImpl, so all three work on one token store.
     */
    val tokenRepository: AuthTokenRepository = AuthTokenRepositoryImpl(InMemoryTokenDataSourceImpl())

    /**
     * Also never replaced by init. The merchant interceptors, the data sources and the controllers
     * receive this instance itself. Only SmartModule.provideDomainController and deviceInfo() read
     * values out of it, with runBlocking, and they take the values as they are at that moment.
     */
    val apiConnectionRepository: ApiConnectionRepository =
        ApiConnectionRepositoryImpl(InMemoryApiConnectionDataSourceImpl())

    /**
     * Set by init to the application context. The lazy database and DataStore read it on first
     * use. Touching either before init throws UninitializedPropertyAccessException, and a later
     * init with another context does not rebuild them.
     */
    private lateinit var context: Context
    /**
     * Null until init. Every read goes through configuration(), which turns the null into an
     * IllegalStateException whose message names the call to make.
     */
    private var configuration: Configuration? = null
    /**
     * Replaced on each init. A data source takes the API object when its provider runs, so a use
     * case built before a re-init keeps calling the old client, with the old base URL and timeout.
     */
    private lateinit var openPayAPI: OpenPayAPI
    private lateinit var geopagosAPI: GeopagosAPI
    private lateinit var rapid7LoggerAPI: Rapid7LoggerAPI

    /**
     * One Gson serves the Retrofit converters and the controllers, so JSON is read and written the
     * same way everywhere.
     */
    private val gson = Gson()
    /**
     * Built when the object is first touched, before init, and shared by every data source.
     */
    private val errorHandler = ErrorHandlerImpl(AndroidErrorLogger())
    /** The logs of the reader flows; LogDao keeps them in memory, so there is one. */
    private val logDao = LogDao()
    /**
     * Built on the first call that needs a DAO, not in init. Kotlin's lazy is synchronized by
     * default, so two threads arriving at once still get one Room instance over one file.
     */
    private val database: OpenPaySDKDataBase by lazy {
        Room.databaseBuilder(context, OpenPaySDKDataBase::class.java, DATABASE_NAME).build()
    }
    /** DataStore allows one instance per file in a process. */
    private val dataStoreManager: DataStoreManager by lazy { DataStoreManager(context) }
    /** Telemetry and other fire-and-forget work: its failures are printed, never thrown. */
    private val asyncExecutor = object : AsyncExecutor {
        // SupervisorJob stops one failing block from cancelling the scope, so later runs still
        // start. The handler receives whatever a launched block throws. Nothing cancels this
        // scope, so its work lives as long as the process.
        private val scope = CoroutineScope(
            SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace() }
        )

        // Returns at once, and the block runs later on an IO thread. The caller cannot wait for it
        // or see its outcome, and two blocks run in no fixed order.
        override fun run(block: suspend () -> Unit) {
            scope.launch { block() }
        }
    }

    /**
     * The Room file name. A different name would open a new, empty database and leave the stored
     * bins, merchants and transactions behind.
     */
    private const val DATABASE_NAME = "openpay_sdk.db"
    /**
     * Compared as a string with the configured country code. Any other code, or this one written
     * differently, selects the other reader controller.
     */
    private const val MEXICO_CODE = "484"
    /**
     * Subfolder of cacheDir for TMS downloads. tmsRepository creates it on each call. Android may
     * delete cache files when storage runs low.
     */
    private const val TMS_FOLDER = "tms"

    /**
     * Takes the configuration every later call reads and builds the Retrofit APIs from it. Calling
     * it again rebuilds the APIs; what is stored (tokens, merchant, database, DataStore) stays.
     * An [authenticator] given by the integrating app replaces the default JWT one.
     */
    fun init(context: Context, configuration: Configuration, authenticator: Authenticator? = null) {
        // The application context outlives any activity, so the singleton does not hold an
        // activity. The elvis covers a Context whose applicationContext is null, and keeps the
        // given one.
        this.context = context.applicationContext ?: context
        // Stored before the clients are built because the logger URL below calls isProdEnv(),
        // which reads through configuration(). In the other order the first init would throw.
        this.configuration = configuration
        val environment = configuration.environment
        // Carries only the timeouts. The logger API uses this client as it is, so log posts go out
        // without the auth, country or merchant interceptors and without an authenticator.
        val plainClient = OkHttpClient.Builder().timeouts(environment.connectTimeoutSeconds).build()
        // newBuilder shares the connection pool and dispatcher of plainClient and copies its
        // timeouts. Application interceptors run in the order they were added, so the source
        // header is set before the auth header. OkHttp consults the authenticator on a 401
        // response. An app-given authenticator replaces the default one entirely.
        val authClient = plainClient.newBuilder()
            .addInterceptor(HeaderParamsInterceptor(mapOf(HeaderKeys.HEADER_SOURCE to HeaderValues.HEADER_VALUE_SO)))
            .addInterceptor(AuthHeaderInterceptor(tokenRepository))
            .authenticator(authenticator ?: JwtOpenPayAuthenticator(tokenRepository))
            .build()
        // Stacks on authClient, so each request of the main API runs the source and auth
        // interceptors first, then country, merchant path and merchant header. The merchant
        // interceptors receive the connection repository, not a value read at init.
        val openPayClient = authClient.newBuilder()
            .addInterceptor(CountryHeaderInterceptor(configuration.country.code))
            .addInterceptor(MerchantPathInterceptor(apiConnectionRepository))
            .addInterceptor(MerchantHeaderInterceptor(apiConnectionRepository))
            .build()
        // Retrofit throws IllegalArgumentException for a base URL that does not end in a slash, so
        // apiBaseUrl must keep its trailing slash.
        openPayAPI = retrofit(environment.apiBaseUrl, openPayClient).create(OpenPayAPI::class.java)
        // No host of its own is written anywhere: its paths are served from the API host's root.
        val apiRoot = environment.apiBaseUrl.toHttpUrl().resolve("/").toString()
        // Example: a base URL with path /v1/a/ on host H resolves "/" to host H with path /, so
        // this API's relative paths start at the root. It uses authClient, so its requests carry
        // the source and auth headers and the authenticator, but no country header, merchant
        // header or merchant path.
        geopagosAPI = retrofit(apiRoot, authClient).create(GeopagosAPI::class.java)
        // Only an environment name equal to the production constant selects the production
        // webhook. Any other name, including one that differs only in case, selects the
        // development one.
        val rapid7Url = if (isProdEnv()) BuildConfig.RAPID7_BASE_URL_PROD else BuildConfig.RAPID7_BASE_URL_DEV
        // The host override is applied once here, to the base URL. Setting the log host property
        // after init therefore takes effect only at the next init.
        rapid7LoggerAPI = retrofit(fixedHostUrl(rapid7Url, LOG_HOST), plainClient).create(Rapid7LoggerAPI::class.java)
    }

    /**
     * Comes from the data module's build config, so it works before init.
     */
    fun sdkVersion(): String = DataBuildConfig.SDK_VERSION

    /**
     * Throws IllegalStateException before init. The name must match the constant exactly; any
     * other environment counts as not production.
     */
    fun isProdEnv(): Boolean = configuration().environment.name == EnvironmentConstants.PRODUCTION_ENV

    /**
     * Read at call time, so after a re-init with another country it returns the new currency.
     */
    fun provideCurrencyIsoCode(): String = configuration().country.currency.isoCode

    /** The ISO numeric code of the configured country: 484 Mexico, 170 Colombia, 604 Peru. */
    fun provideCountryCode(): String = configuration().country.code

    /**
     * Read at call time, like the currency and code above.
     */
    fun provideCurrentCountry(): Country = configuration().country

    /** Mexico's readers speak the E-Global PIN pad protocol; the other countries' the Geopagos SDK. */
    fun provideBluetoothController(context: Context): BluetoothController =
        if (provideCountryCode() == MEXICO_CODE) eglobalBluetoothController(context) else geopagosController(context)

    /**
     * Each getter and updater gets a new repository over the one shared DataStoreManager, so a
     * value written through one provider is the value another provider reads.
     */
    object DataStoreModule {
        // Reads the flag that the matching updater writes; both go through the same DataStore
        // file.
        fun provideGetBackDoorUsageValueUseCase(): GetBackDoorUsageValueUseCase =
            GetBackDoorUsageValueUseCaseImpl(DataStoreRepositoryImpl(dataStoreManager))

        fun provideUpdateBackDoorUsageValueUseCase(): UpdateBackDoorUsageValueUseCase =
            UpdateBackDoorUsageValueUseCaseImpl(DataStoreRepositoryImpl(dataStoreManager))

        // Reads what the updater below writes. It also reads what SDKSetupModule's controller
        // writes, since that controller gets the same kind of updater over the same manager.
        fun provideGetFeatureAvailabilityUseCase(): GetFeatureAvailabilityUseCase =
            GetFeatureAvailabilityUseCaseImpl(DataStoreRepositoryImpl(dataStoreManager))

        fun provideUpdateFeatureAvailabilityUseCase(): UpdateFeatureAvailabilityUseCase =
            UpdateFeatureAvailabilityUseCaseImpl(DataStoreRepositoryImpl(dataStoreManager))
    }

    object EglobalModule {
        /**
         * One transaction repository goes to both the charge use case and the capacity check, so
         * both work on the same data sources. The capacity check also gets a new bin and merchant
         * repository of its own.
         */
        fun provideExecuteChargeUseCase(): ExecuteChargeUseCase {
            val transactionRepository = transactionRepository()
            return ExecuteChargeUseCaseImpl(
                transactionRepository,
                CheckTerminalCapacityDataUseCaseImpl(eglobalRepository(), transactionRepository)
            )
        }

        /**
         * Each call builds a new bin and merchant repository. The bins it deletes live in the
         * shared Room database, so every controller sees the deletion.
         */
        fun provideDeleteAllBinesUseCase(): DeleteAllBinesUseCase =
            DeleteAllBinesUseCaseImpl(eglobalRepository())

        /**
         * Like the provider below, each call gets a new bin and merchant repository over the
         * shared database and the main API.
         */
        fun provideGetPaymentPlansUseCaseImpl(): GetPaymentPlansUseCase =
            GetPaymentPlansUseCaseImpl(eglobalRepository())

        fun provideGetPaymentPlansWithoutBinUseCase(): GetPaymentPlansWithoutBinUseCase =
            GetPaymentPlansWithoutBinUseCaseImpl(eglobalRepository())
    }

    /**
     * Holds only the stub below. It builds nothing and reads no configuration, so it works before
     * init.
     */
    object LoggerModule {
        /** Nothing in the code collects runtime logs, so this use case answers NotImplemented. */
        fun provideCollectRuntimeLogsUseCase(): CollectRuntimeLogsUseCase = object : CollectRuntimeLogsUseCase {
            override suspend fun invoke(): Result<Boolean> = Result.Failure(Error.NotImplemented)
        }
    }

    object MerchantProfileModule {
        /**
         * Each provider here builds a new profile repository. That helper reads the device info
         * with runBlocking, so the calling thread waits for it.
         */
        fun provideMerchantProfileUseCase(): MerchantProfileUseCase =
            MerchantProfileUseCaseImpl(merchantProfileRepository())

        fun merchantProfileSerialNumberUseCase(): MerchantProfileSerialNumberUseCase =
            MerchantProfileSerialNumberUseCaseImpl(merchantProfileRepository())

        fun provideMerchantProfileWithTerminalSerialNumberUseCase(): MerchantProfileWithTerminalSerialNumberUseCase =
            MerchantProfileWithTerminalSerialNumberUseCaseImpl(merchantProfileRepository())

        fun provideSetUpdateParametersUseCase(): SetUpdateParametersUseCase =
            SetUpdateParametersUseCaseImpl(merchantProfileRepository())
    }

    /**
     * Every provider here builds a new repository that takes the integrator tags and the device
     * info as they are at the call. Device info set later reaches only use cases provided after
     * it.
     */
    object PaymentLinkModule {
        fun provideCreatePaymentLinkUseCase(): CreatePaymentLinkUseCase =
            CreatePaymentLinkUseCaseImpl(paymentLinkRepository())

        fun provideGetAllPaymentLinksUseCase(): GetAllPaymentLinksUseCase =
            GetAllPaymentLinksUseCaseImpl(paymentLinkRepository())

        fun provideUpdatePaymentLinkStatusUseCase(): UpdatePaymentLinkStatusUseCase =
            UpdatePaymentLinkStatusUseCaseImpl(paymentLinkRepository())

        fun provideUpdatePaymentLinkUseCase(): UpdatePaymentLinkUseCase =
            UpdatePaymentLinkUseCaseImpl(paymentLinkRepository())

        fun provideCheckPaymentLinkUseCase(): CheckPaymentLinkUseCase =
            CheckPaymentLinkUseCaseImpl(paymentLinkRepository())

        fun provideRefundPaymentLinkUseCase(): RefundPaymentLinkUseCase =
            RefundPaymentLinkUseCaseImpl(paymentLinkRepository())

        fun provideRefundControlUseCase(): RefundControlUseCase = RefundControlUseCaseImpl(paymentLinkRepository())
    }

    object QRCodeModule {
        /**
         * The integrator tags are taken from the configuration now, so a re-init with other tags
         * needs a newly provided use case.
         */
        fun provideCreateQRCodeUseCase(): CreateQRCodeUseCase = CreateQRCodeUseCaseImpl(
            QRCodeRepositoryImpl(QRCodeRemoteDataSourceImpl(openPayAPI, errorHandler, configuration().tags))
        )
    }

    object Rapid7LoggerModule {
        /**
         * Builds a new logger chain over the logger API of the latest init each time it is called.
         */
        fun provideRapid7LoggerUseCase(): Rapid7LoggerUseCase = rapid7LoggerUseCase()
    }

    object RemoteConfigsModule {
        /**
         * Built with only the main API and the error handler: no tags, device info or logger, so
         * this provider never blocks in runBlocking.
         */
        fun provideGetRemoteConfigsUseCase(): GetRemoteConfigsUseCase = GetRemoteConfigsUseCaseImpl(
            RemoteConfigsRepositoryImpl(RemoteConfigsDataSourceImpl(openPayAPI, errorHandler))
        )
    }

    object ReportModule {
        fun provideGetTipReportUseCase(): GetTipReportUseCase = GetTipReportUseCaseImpl(reportRepository())

        fun provideGetTotalizedReportUseCase(): GetTotalizedReportUseCase =
            GetTotalizedReportUseCaseImpl(reportRepository())

        fun provideGetReportUseCase(): GetReportUseCase = GetReportUseCaseImpl(reportRepository())

        /**
         * Private, so only the three report providers use it. Each of them gets its own
         * repository, logs provider and logger use case.
         */
        private fun reportRepository() = ReportRepositoryImpl(
            ReportRemoteDataSourceImpl(openPayAPI, errorHandler, logsInformationProvider(), rapid7LoggerUseCase())
        )
    }

    object ReservationModule {
        fun provideGetReservationsUseCase(): GetReservationsUseCase =
            GetReservationsUseCaseImpl(reservationRepository())

        fun provideGetReservationDetailsUseCase(): GetReservationDetailsUseCase =
            GetReservationDetailsUseCaseImpl(reservationRepository())

        fun provideCheckInCancellationUseCase(): CheckInCancellationUseCase =
            CheckInCancellationUseCaseImpl(reservationRepository())

        fun provideCreateReauthorization(): CreateReauthorizationUseCase =
            CreateReauthorizationUseCaseImpl(reservationRepository())

        fun provideMakeCheckOut(): MakeCheckOutUseCase = MakeCheckOutUseCaseImpl(reservationRepository())

        /**
         * The data source gets the shared executor for work it does not wait on. Its reverse
         * charge comes from the transaction use case class over a new transaction repository, the
         * same class SmartModule uses. TapOnPhone and the Bluetooth controller take the bin and
         * merchant variant instead.
         */
        private fun reservationRepository() = ReservationRepositoryImpl(
            ReservationDataSourceImpl(
                openPayAPI, errorHandler, logsInformationProvider(), rapid7LoggerUseCase(), asyncExecutor,
                TransactionReverseChargeUseCaseImpl(transactionRepository()),
            )
        )
    }

    object SDKSetupModule {
        /** Registers the device, reads the merchant's product types and stores them; blocks until done. */
        fun provideFetchMerchantProductTypesUseCase(): () -> Result<Boolean> {
            // Each call makes a new controller with its own SupervisorJob scope on IO, and nothing
            // here cancels that scope. The feature updater writes into the same DataStore that the
            // DataStoreModule getters read.
            val controller = SDKSetupController(
                coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
                registerSmartphoneUseCase = RegisterSmartphoneUseCaseImpl(tapOnPhoneRepository()),
                getMerchantUseCase = GetMerchantUseCaseImpl(eglobalRepository()),
                updateFeatureAvailabilityUseCase =
                    UpdateFeatureAvailabilityUseCaseImpl(DataStoreRepositoryImpl(dataStoreManager)),
                rapid7LoggerUseCase = rapid7LoggerUseCase(),
                integratorTags = configuration().tags,
            )
            // A bound function reference: the returned lambda holds the repository and the
            // controller, so they live as long as the caller keeps it. Calling it again reuses the
            // same scope.
            return SDKSetupRepositoryImpl(controller)::fetchMerchantProductTypes
        }
    }

    object ShiftModule {
        fun provideGetSpecificShiftDayDetailsUseCase(): GetSpecificShiftDayDetailsUseCase =
            GetSpecificShiftDayDetailsUseCaseImpl(shiftRepository())

        fun provideGetSpecificDayShiftListUseCase(): GetSpecificDayShiftListUseCase =
            GetSpecificDayShiftListUseCaseImpl(shiftRepository())

        fun provideGetCurrentShiftDetailsUseCase(): GetCurrentShiftDetailsUseCase =
            GetCurrentShiftDetailsUseCaseImpl(shiftRepository())

        fun provideShiftReportUseCase(): GetShiftsReportUseCase = GetShiftsReportUseCaseImpl(shiftRepository())

        fun provideCloseShiftUseCase(): CloseShiftUseCase = CloseShiftUseCaseImpl(shiftRepository())

        fun provideGetCurrentShiftUseCase(): GetCurrentShiftUseCase = GetCurrentShiftUseCaseImpl(shiftRepository())

        /**
         * The country code is read now and passed as a string, so the data source keeps the old
         * code after a re-init with another country.
         */
        private fun shiftRepository() = ShiftRepositoryImpl(
            ShiftDataSourceImpl(
                openPayAPI, errorHandler, rapid7LoggerUseCase(), logsInformationProvider(), provideCountryCode()
            )
        )
    }

    object SmartModule {
        /** The activity the charge screens start from, between setActivityContext and release. */
        var activityContext: Context? = null

        /** The smart POS terminal, for the merchant id set at the time of the call. */
        fun provideDomainController(): SmartController {
            // One bin and merchant repository feeds most of the use cases below. The profile and
            // transaction use cases get repositories of their own.
            val eglobalRepository = eglobalRepository()
            // The controller gets the application context from init, not activityContext. The
            // merchant id and the device info are both read with runBlocking, so this call blocks
            // its thread until both return.
            return SmartControllerImpl(
                context = context,
                gson = gson,
                isProdEnv = isProdEnv(),
                initializeKeysUseCase = InitializeKeysUseCaseImpl(eglobalRepository),
                createChargeUseCase = CreateChargeUseCaseImpl(eglobalRepository),
                merchantId = runBlocking { apiConnectionRepository.getMerchantId() },
                currencyCode = provideCurrencyIsoCode(),
                smartRefundChargeUseCase = SmartRefundChargeUseCaseImpl(eglobalRepository),
                canPayWithBbvaPointsUseCase = CanPayWithBbvaPointsUseCaseImpl(eglobalRepository),
                getBinesUseCase = GetBinesUseCaseImpl(eglobalRepository),
                insertLocalBinesUseCase = InsertBinesUseCaseImpl(eglobalRepository),
                getRemoteSerialEncryptUseCase = GetRemoteSerialEncryptUseCaseImpl(merchantProfileRepository()),
                getBinesCountUseCase = GetBinesCountUseCaseImpl(eglobalRepository),
                smartUpdateTerminalUseCase = SmartUpdateTerminalUseCaseImpl(eglobalRepository),
                getTMSCertificateUseCase = GetTMSCertificateUseCaseImpl(eglobalRepository),
                reverseChargeUseCase = TransactionReverseChargeUseCaseImpl(transactionRepository()),
                rapid7LoggerUseCase = rapid7LoggerUseCase(),
                integratorTags = configuration().tags,
                updateDigitalSignatureUseCase = UpdateDigitalSignatureUseCaseImpl(eglobalRepository),
                deviceInfo = deviceInfo(),
                connectionRepository = apiConnectionRepository,
                asyncExecutor = asyncExecutor,
            )
        }

        /**
         * These providers pass no argument from this object, and each call returns a new instance.
         */
        fun provideInitSmartPhoneUseCase(): InitSmartUseCase = InitSmartUseCaseImpl()
        fun provideClearAllProcessUseCase(): ClearAllProcessUseCase = ClearAllProcessUseCaseImpl()
        fun provideDeviceInfoSmartPhoneUseCase(): GetSmartDeviceInfoUseCase = GetSmartDeviceInfoUseCaseImpl()
        fun providePrintLineUseCase(): PrinterLineUseCase = PrinterLineUseCaseImpl()
        fun provideReadCardUseCase(): ReadCardUseCase = ReadCardUseCaseImpl()
        fun provideExecuteSmartChargeUseCase(): ExecuteSmartChargeUseCase = ExecuteSmartChargeUseCaseImpl()
        fun provideFinishTransactionUseCase(): FinishTransactionUseCase = FinishTransactionUseCaseImpl()
        fun provideExecuteSmartRefundChargeUseCase(): ExecuteSmartRefundChargeUseCase =
            ExecuteSmartRefundChargeUseCaseImpl()
        fun provideExecuteSmartChargePointsStepUseCase(): ExecuteSmartChargePointsStepUseCase =
            ExecuteSmartChargePointsStepUseCaseImpl()
        fun provideExecuteSmartCanPayWithBbvaPointsUseCase(): ExecuteSmartCanPayWithBbvaPointsUseCase =
            ExecuteSmartCanPayWithBbvaPointsUseCaseImpl()
        fun providePrintImageUseCase(): PrintImageUseCase = PrintImageUseCaseImpl()
        fun provideExecuteSmartGetBinesUseCase(): ExecuteSmartGetBinesUseCase = ExecuteSmartGetBinesUseCaseImpl()
        fun provideExecuteSmartInsertBinesUseCase(): ExecuteSmartInsertBinesUseCase =
            ExecuteSmartInsertBinesUseCaseImpl()
        fun provideExecuteSmartGetBinesCountUseCase(): ExecuteSmartGetBinesCountUseCase =
            ExecuteSmartGetBinesCountUseCaseImpl()
        fun provideGetEncryptedSerialUseCase(): GetEncryptedSerialUseCase = GetEncryptedSerialUseCaseImpl()
        fun provideExecuteSmartUpdateTerminalUseCase(): ExecuteSmartUpdateTerminalUseCase =
            ExecuteSmartUpdateTerminalUseCaseImpl()
        fun provideGetTMSCertificateUseCase(): ExecuteSmartGetTMSCertificateUseCase =
            ExecuteSmartGetTMSCertificateUseCaseImpl()
        fun provideInjectKeysUseCase(): InjectKeysUseCase = InjectKeysUseCaseImpl()
        fun provideExecuteSmartUpdateDigitalSignatureUseCase(): ExecuteSmartUpdateDigitalSignatureUseCase =
            ExecuteSmartUpdateDigitalSignatureUseCaseImpl()
        fun provideExecuteSmartCheckInUseCase(): ExecuteSmartCheckInUseCase = ExecuteSmartCheckInUseCaseImpl()
    }

    /**
     * The TMS flow needs this order: an optional downloadCertificate for the TLS settings, then
     * initTms with them, then the controller and proof-of-life providers. The certificate
     * controller and the argument-free use cases do not use the TMS client.
     */
    object TMSModule {
        /** Set by initTms; the TMS calls (log-on, close, packages, proof of life) need it. */
        private var tmsEnvironment: TMSEnvironment? = null
        /**
         * Assigned in initTms before tmsEnvironment, so a non-null environment in tmsRepository
         * means this field is set too.
         */
        private lateinit var tmsAPI: TmsAPI

        /** The client key store at [baseUrl] with the CA of R.raw.bbva_ccr_sign: see SslConfigLoader. */
        suspend fun downloadCertificate(baseUrl: String): SslConfig? =
            withContext(Dispatchers.IO) { SslConfigLoader(baseUrl).load() }

        /**
         * A blocking network read, so run it off the main thread, for example on Dispatchers.IO.
         * use closes the stream even when load throws, as KeyStore.load does on a wrong password.
         */
        fun loadPkcs12FromUrl(url: String, password: CharArray): KeyStore =
            URL(url).openStream().use { stream -> KeyStore.getInstance("PKCS12").apply { load(stream, password) } }

        /**
         * Reads resources through context, so it needs init. generateCertificates returns every
         * certificate in the stream, and filterIsInstance drops any entry that is not X.509.
         */
        fun loadCaCertificatesFromRaw(@RawRes resId: Int): List<X509Certificate> =
            context.resources.openRawResource(resId).use { stream ->
                CertificateFactory.getInstance("X.509").generateCertificates(stream).filterIsInstance<X509Certificate>()
            }

        /** Trusts what [store] trusts, then what the system trusts. */
        fun buildCompositeTrustManager(store: KeyStore): X509TrustManager =
            CompositeTrustManager(listOf(x509TrustManager(store), x509TrustManager(null)))

        /**
         * Builds the TMS client: TLS from [config] when given, the terminal headers, and the host
         * TMSUrlProvider picks for the network in use.
         */
        fun initTms(tmsEnvironment: TMSEnvironment, config: SslConfig?) {
            // Built from a new builder, not from the init clients, so TMS requests carry none of
            // the auth, country or merchant interceptors. Interceptors run in the order added:
            // terminal headers, then the host pick, then the host override, which therefore
            // decides the final URL.
            val client = OkHttpClient.Builder()
                .timeouts(tmsEnvironment.connectTimeoutSeconds)
                .addInterceptor(TmsHeaderInterceptor(tmsEnvironment.terminalSerialNumber, tmsEnvironment.appVersion))
                .addInterceptor(TmsDynamicUrlInterceptor(TMSUrlProvider(context, isProdEnv())))
                .addInterceptor(Interceptor { chain ->
                    val request = chain.request()
                    // Example: with the TMS property giving scheme http, host H and port 8080, a
                    // request picked for https on host A, port 443, path /p leaves as http on H,
                    // port 8080, path /p. With the property unset, the request goes out as picked.
                    chain.proceed(request.newBuilder().url(fixedHostUrl(request.url.toString(), TMS_HOST)).build())
                })
                .apply { if (config != null) sslSocketFactory(config.sslSocketFactory, config.trustManager) }
                .build()
            // The scalars converter is added first. Retrofit asks converters in order, so String
            // and primitive bodies go as plain text and every other type goes through the shared
            // Gson.
            tmsAPI = Retrofit.Builder()
                .baseUrl(fixedHostUrl(tmsEnvironment.baseTMSUrl, TMS_HOST))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(TmsAPI::class.java)
            // Stored last: if building the client or Retrofit throws, the environment stays as it
            // was (null on the first call), and tmsRepository keeps refusing to build.
            this.tmsEnvironment = tmsEnvironment
        }

        fun provideDomainController(): TMSController {
            // One TMS repository is shared by the five use cases of the controller. Building it
            // throws IllegalStateException if initTms has not run.
            val tmsRepository = tmsRepository()
            return TMSControllerImpl(
                sendLogOnUseCase = SendLogOnUseCaseImpl(tmsRepository),
                sendCloseUseCase = SendCloseUseCaseImpl(tmsRepository),
                getUpdatePackageUseCase = GetUpdatePackageUseCaseImpl(tmsRepository),
                getUpdatePackageInstallUseCase = GetUpdatePackageInstallUseCaseImpl(tmsRepository),
                getUpdatePackageDetailsUseCase = GetUpdatePackageDetailsUseCaseImpl(tmsRepository),
            )
        }

        /**
         * Goes through the bin and merchant repository over the main API, not the TMS client, so
         * it works without initTms.
         */
        fun provideCertificateController(): CertificateController =
            CertificateControllerImpl(GetTMSCertificateUseCaseImpl(eglobalRepository()))

        fun provideGetTMSCertificateUseCase(): ExecuteGetTMSCertificateUseCase = ExecuteGetTMSCertificateUseCaseImpl()

        fun provideInstallAppUseCase(): InstallTMSAppUseCase = InstallTMSAppUseCaseImpl()

        /**
         * Builds its own TMS repository, so it also throws IllegalStateException before initTms.
         */
        fun provideSendProofOfLifeUseCase(): SendProofOfLifeUseCase = SendProofOfLifeUseCaseImpl(tmsRepository())

        private fun tmsRepository(): TmsRepository {
            val environment = checkNotNull(tmsEnvironment) { "TMSController.initTms must run before the TMS calls" }
            // One logs provider and one logger use case serve both the file helper and the data
            // source, so both log with the same tags and device info.
            val logsInformationProvider = logsInformationProvider()
            val rapid7LoggerUseCase = rapid7LoggerUseCase()
            // The download folder is under cacheDir. mkdirs runs on each call and its result is
            // not checked, so an existing folder is reused as it is.
            return TmsRepositoryImpl(
                TmsDataSourceImpl(
                    tmsAPI = tmsAPI,
                    openPayAPI = openPayAPI,
                    downloadDestinationFolder = File(context.cacheDir, TMS_FOLDER).apply { mkdirs() },
                    errorHandler = errorHandler,
                    appVersion = environment.appVersion,
                    tmsFileUtils = TmsFileUtils(logsInformationProvider, rapid7LoggerUseCase),
                    rapid7LoggerUseCase = rapid7LoggerUseCase,
                    logsInformationProvider = logsInformationProvider,
                    asyncExecutor = asyncExecutor,
                )
            )
        }

        /**
         * A null store gives the platform's default trust anchors, as
         * TrustManagerFactory.init(null) does. first() throws NoSuchElementException if the
         * factory yields no X509TrustManager.
         */
        private fun x509TrustManager(store: KeyStore?): X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(store) }
                .trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    object TapOnPhoneModule {
        /**
         * Takes the caller's context, unlike SmartModule, which uses the application context from
         * init.
         */
        fun provideTapOnPhoneController(context: Context): TapOnPhoneController {
            // One bin and merchant repository and one transaction repository are shared by the use
            // cases of this controller. Smartphone registration gets a repository of its own.
            val eglobalRepository = eglobalRepository()
            val transactionRepository = transactionRepository()
            return TapOnPhoneControllerImpl(
                context = context,
                isProdEnv = isProdEnv(),
                gson = gson,
                getMerchantUseCase = GetMerchantUseCaseImpl(eglobalRepository),
                insertMerchantDetailsUseCase = InsertMerchantDetailsUseCaseImpl(eglobalRepository),
                getBinesUseCase = GetBinesUseCaseImpl(eglobalRepository),
                deleteAllBinesUseCase = DeleteAllBinesUseCaseImpl(eglobalRepository),
                insertBinesUseCase = InsertBinesUseCaseImpl(eglobalRepository),
                getBinesCountUseCase = GetBinesCountUseCaseImpl(eglobalRepository),
                getRenewKeyBySlotAndTerminalUseCase = GetRenewKeyBySlotAndTerminalUseCaseImpl(eglobalRepository),
                initializeKeysUseCase = InitializeKeysUseCaseImpl(eglobalRepository),
                updateRenewKeyBySlotAndTerminalUseCase = UpdateRenewKeyBySlotAndTerminalUseCaseImpl(eglobalRepository),
                getTransactionByIdUseCase = GetTransactionByIdUseCase(transactionRepository),
                updateTransactionUseCase = UpdateTransactionUseCaseImpl(transactionRepository),
                insertTransactionUseCase = InsertTransactionUseCaseImpl(transactionRepository),
                reverseChargeUseCase = ReverseChargeUseCaseImpl(eglobalRepository),
                canPayWithBbvaPointsUseCase = CanPayWithBbvaPointsUseCaseImpl(eglobalRepository),
                updateKeyInjectedDateBySerialUseCase = UpdateKeyInjectedDateBySerialUseCaseImpl(eglobalRepository),
                createChargeUseCase = CreateChargeUseCaseImpl(eglobalRepository),
                registerSmartphoneUseCase = RegisterSmartphoneUseCaseImpl(tapOnPhoneRepository()),
                refundChargeUseCase = ExecuteRefundChargeUseCaseImpl(eglobalRepository),
                getPaymentPlansUseCase = GetPaymentPlansUseCaseImpl(eglobalRepository),
                integratorTags = configuration().tags,
                rapid7LoggerUseCase = rapid7LoggerUseCase(),
                // The interface declares no member and nothing implements it: an empty one.
                manageViergeConciliationReportInfoUseCase = object : ManageViergeConciliationReportInfoUseCase {},
            )
        }

        /**
         * A bound reference to a new pin pad controller. Each call of this provider makes another
         * instance, while repeated calls of the returned lambda reuse that instance.
         */
        fun provideIsApplicationInitAllowedUseCase(): () -> Boolean =
            TapOnPhonePinPadControllerImpl()::isApplicationInitAllowed

        /**
         * Each of these returns a new instance built with no argument from this object.
         */
        fun provideInitTapOnPhoneUseCase(): InitTapOnPhoneUseCase = InitTapOnPhoneUseCaseImpl()
        fun provideInitTsdkManualInitializerUseCase(): InitTsdkManualInitializerUseCase =
            InitTsdkManualInitializerUseCaseImpl()
        fun provideExecuteTapOnPhoneChargeUseCase(): ExecuteTapOnPhoneChargeUseCase =
            ExecuteTapOnPhoneChargeUseCaseImpl()
        fun provideExecuteTapOnPhoneChargePointsStepUseCase(): ExecuteTapOnPhoneChargePointsStepUseCase =
            ExecuteTapOnPhoneChargePointsStepUseCaseImpl()
        fun provideExecuteTapOnPhoneChargePlansStepUseCase(): ExecuteTapOnPhoneChargePlansStepUseCase =
            ExecuteTapOnPhoneChargePlansStepUseCaseImpl()
        fun provideExecuteTapOnPhoneChargeSignStepUseCase(): ExecuteTapOnPhoneChargeSignStepUseCase =
            ExecuteTapOnPhoneChargeSignStepUseCaseImpl()
        fun provideExecuteTapOnPhoneRefundChargeUseCase(): ExecuteTapOnPhoneRefundChargeUseCase =
            ExecuteTapOnPhoneRefundChargeUseCaseImpl()
        fun provideCancelTapOnPhoneProcessUseCase(): CancelTapOnPhoneProcessUseCase =
            CancelTapOnPhoneProcessUseCaseImpl()
    }

    object TicketModule {
        /**
         * Built with the main API and the error handler only, so it needs init but reads no
         * configuration, device info or merchant.
         */
        fun provideGetInstallationTicketUseCase(): GetInstallationTicketUseCase = GetInstallationTicketUseCaseImpl(
            TicketRepositoryImpl(TicketDataSourceImpl(openPayAPI, errorHandler))
        )
    }

    object TransactionModule {
        /**
         * Each provider here builds its own transaction repository, with a remote part and a local
         * part over the shared Room database.
         */
        fun provideGetTransactionsUseCase(): GetAllTransactionsUseCase =
            GetAllTransactionsUseCase(transactionRepository())

        fun provideSendVoucherUseCase(): SendVoucherUseCase = SendVoucherUseCaseImpl(transactionRepository())

        fun provideGetTransactionDetailUseCase(): GetTransactionDetailUseCase =
            GetTransactionDetailUseCaseImpl(transactionRepository())
    }

    /**
     * The one place the hosts written into the code pass through: the Rapid7 webhooks of
     * BuildConfig ([LOG_HOST]) and the TMS hosts of TMSUrlProvider and TmsBaseUrlFactory
     * ([TMS_HOST]). A run or a test points them at another server with that system property (for
     * example -Dmx.lorneno.library.tmsHost=https://127.0.0.1:8443): its scheme, host and port
     * replace the written ones. Unset, the URL stays as written.
     */
    private fun fixedHostUrl(url: String, setting: String): String {
        // The property is read on every call, so a change affects TMS requests from the next
        // request on. A value that is not an http or https URL makes toHttpUrl throw
        // IllegalArgumentException, and so does such a written url.
        val host = System.getProperty(setting)?.toHttpUrl() ?: return url
        // Only the scheme, host and port change; the path, query and fragment stay as written.
        return url.toHttpUrl().newBuilder().scheme(host.scheme).host(host.host).port(host.port).build().toString()
    }

    private const val LOG_HOST = "mx.lorneno.library.logHost"
    private const val TMS_HOST = "mx.lorneno.library.tmsHost"

    /**
     * Every provider that needs the configuration goes through here, so before init they fail with
     * this message rather than a null pointer.
     */
    private fun configuration(): Configuration =
        checkNotNull(configuration) { "OpenPaySdk.init must run before the SDK is used" }

    /**
     * Has no scalars converter, unlike the TMS Retrofit, so every body of these APIs goes through
     * Gson.
     */
    private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Uses the same number of seconds for connect, read and write; with 30, each phase may take 30
     * s. OkHttp treats 0 as no timeout.
     */
    private fun OkHttpClient.Builder.timeouts(seconds: Long): OkHttpClient.Builder = this
        .connectTimeout(seconds, TimeUnit.SECONDS)
        .readTimeout(seconds, TimeUnit.SECONDS)
        .writeTimeout(seconds, TimeUnit.SECONDS)

    /** The app version and device serial set through OpenPaySdk.setDeviceInfo at the time of the call. */
    private fun deviceInfo(): DeviceInfo = runBlocking { apiConnectionRepository.getDeviceInfo() }

    /**
     * Each call makes a new provider holding the tags and the device info as read now, plus the
     * connection repository itself.
     */
    private fun logsInformationProvider(): LogsInformationProvider =
        SmartLogInformationProvider(configuration().tags, deviceInfo(), apiConnectionRepository)

    /**
     * Each call builds a new logger chain. The production flag and the API are fixed when the
     * chain is built, so after a re-init into another environment, chains built earlier keep the
     * old flag and the old API.
     */
    private fun rapid7LoggerUseCase(): Rapid7LoggerUseCase = Rapid7LoggerUseCaseImpl(
        Rapid7LoggerRepositoryImpl(Rapid7LoggerDataSourceImpl(rapid7LoggerAPI, errorHandler, isProdEnv()))
    )

    /**
     * The remote part takes the tags, the device info as read now, the connection repository and
     * the shared executor. The local part takes four DAOs of the one database, so the first call
     * here builds that database.
     */
    private fun eglobalRepository(): EglobalRepository = EglobalRepositoryImpl(
        EglobalRemoteDataSourceImpl(
            openPayAPI, errorHandler, configuration().tags, rapid7LoggerUseCase(), deviceInfo(),
            apiConnectionRepository, asyncExecutor,
        ),
        EglobalLocalDataSourceImpl(
            database.binDao(), database.merchantDao(), database.merchantSlotDao(), database.connectedDeviceDao()
        ),
    )

    /**
     * Remote and local transaction sources; the local one uses the transaction DAO of the same
     * shared database.
     */
    private fun transactionRepository(): TransactionRepository = TransactionRepositoryImpl(
        TransactionsRemoteDataSourceImpl(
            openPayAPI, errorHandler, configuration().tags, rapid7LoggerUseCase(), deviceInfo(), apiConnectionRepository
        ),
        TransactionsLocalDataSourceImpl(database.transactionDao()),
    )

    private fun paymentLinkRepository() = PaymentLinkRepositoryImpl(
        PaymentLinkRemoteDataSourceImpl(
            openPayAPI, errorHandler, configuration().tags, rapid7LoggerUseCase(), deviceInfo(), apiConnectionRepository
        )
    )

    /**
     * The only repository here built with the logs provider instead of taking the tags and device
     * info directly.
     */
    private fun merchantProfileRepository() = MerchantProfileRepositoryImpl(
        MerchantProfileRemoteDataSourceImpl(openPayAPI, errorHandler, rapid7LoggerUseCase(), logsInformationProvider())
    )

    /**
     * Takes no tags, logger or device info: only the main API and the error handler.
     */
    private fun tapOnPhoneRepository() = TapOnPhoneRepositoryImpl(TapOnPhoneDataSourceImpl(openPayAPI, errorHandler))

    /**
     * One bin and merchant repository and one transaction repository feed all the use cases of
     * this controller, so they see one set of data sources. The firmware updater wraps a getter
     * over that same repository.
     */
    private fun eglobalBluetoothController(context: Context): EglobalBluetoothController {
        val eglobalRepository = eglobalRepository()
        val transactionRepository = transactionRepository()
        return EglobalBluetoothController(
            context = context,
            isProdEnv = isProdEnv(),
            gson = gson,
            getMerchantUseCase = GetMerchantUseCaseImpl(eglobalRepository),
            insertMerchantDetailsUseCase = InsertMerchantDetailsUseCaseImpl(eglobalRepository),
            updateFirmwareUseCase = UpdateFirmwareUseCaseImpl(GetFirmwareUseCaseImpl(eglobalRepository)),
            getBinesUseCase = GetBinesUseCaseImpl(eglobalRepository),
            deleteAllBinesUseCase = DeleteAllBinesUseCaseImpl(eglobalRepository),
            insertBinesUseCase = InsertBinesUseCaseImpl(eglobalRepository),
            getBinesCountUseCase = GetBinesCountUseCaseImpl(eglobalRepository),
            getRenewKeyBySlotAndTerminalUseCase = GetRenewKeyBySlotAndTerminalUseCaseImpl(eglobalRepository),
            initializeKeysUseCase = InitializeKeysUseCaseImpl(eglobalRepository),
            updateRenewKeyBySlotAndTerminalUseCase = UpdateRenewKeyBySlotAndTerminalUseCaseImpl(eglobalRepository),
            createChargeUseCase = CreateChargeUseCaseImpl(eglobalRepository),
            getTransactionByIdUseCase = GetTransactionByIdUseCase(transactionRepository),
            updateTransactionUseCase = UpdateTransactionUseCaseImpl(transactionRepository),
            insertTransactionUseCase = InsertTransactionUseCaseImpl(transactionRepository),
            updateTerminalCapacityDataUseCase = UpdateTerminalCapacityDataUseCaseImpl(transactionRepository),
            reverseChargeUseCase = ReverseChargeUseCaseImpl(eglobalRepository),
            canPayWithBbvaPointsUseCase = CanPayWithBbvaPointsUseCaseImpl(eglobalRepository),
            getMerchantKeyNameBySlotUseCase = GetMerchantKeyNameBySlotUseCaseImpl(eglobalRepository),
            isMerchantSlotKeyValidatedUseCase = IsMerchantSlotKeyValidatedUseCaseImpl(eglobalRepository),
            getRSAKeysUseCase = GetRSAKeysUseCaseImpl(eglobalRepository),
            updateMerchantSlotKeyInjectedBySlotUseCase =
                UpdateMerchantSlotKeyInjectedBySlotUseCaseImpl(eglobalRepository),
            insertConnectedDeviceInfoUseCase = InsertConnectedDeviceInfoUseCaseImpl(eglobalRepository),
            updateKeyInjectedDateBySerialUseCase = UpdateKeyInjectedDateBySerialUseCaseImpl(eglobalRepository),
            refundChargeUseCase = ExecuteRefundChargeUseCaseImpl(eglobalRepository),
            getPaymentPlansUseCase = GetPaymentPlansUseCaseImpl(eglobalRepository),
            firmwareUpdateStatusUseCase = FirmwareUpdateStatusUseCaseImpl(eglobalRepository),
            rapid7LoggerUseCase = rapid7LoggerUseCase(),
            integratorTags = configuration().tags,
            deviceInfo = deviceInfo(),
            connectionRepository = apiConnectionRepository,
        )
    }

    private fun geopagosController(context: Context): GeopagosController {
        // Each call builds a new log repository, but over the one in-memory log store, so logs
        // written through earlier controllers stay visible. It writes files to internal storage
        // through the given context.
        val logRepository = LogRepositoryImpl(
            LogsLocalDataSourceImpl(logDao), AndroidInternalStorageFileWriter(context), DataConverterTxt()
        )
        // Uses the root-URL API from init, the one without country or merchant interceptors, and
        // records its logs through the log repository above.
        val geopagosRepository = GeopagosRepositoryImpl(
            GeopagosRemoteDataSourceImpl(geopagosAPI, errorHandler, InsertLogUseCaseImpl(logRepository))
        )
        // Each call gets a new scan service and the country of the current configuration. The auth
        // token use case goes over the shared token repository, the same one the authenticated
        // clients use.
        return GeopagosController(
            context = context,
            readerService = SDKDeviceScanService(),
            country = provideCurrentCountry(),
            getDeviceReadModesUseCase = GetDeviceReadModesUseCaseImpl(geopagosRepository),
            requestChargeUseCase = RequestChargeUseCaseImpl(geopagosRepository),
            confirmChargeUseCase = ConfirmChargeUseCaseImpl(geopagosRepository),
            getAuthTokenUseCase = GetAuthTokenUseCaseImpl(tokenRepository),
            requestRefundUseCase = RequestRefundUseCaseImpl(geopagosRepository),
            confirmRefundUseCase = ConfirmRefundUseCaseImpl(geopagosRepository),
        )
    }
}
