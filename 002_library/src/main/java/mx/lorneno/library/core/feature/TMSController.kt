/*
 * Exposes the SDK's terminal-management operations to callers by converting each library request
 * to its domain form, running it through an injected use case or a lazily built domain controller,
 * and wrapping the domain Result back into an OpenPayResult with a mapped error. initTms first
 * looks up the TMS certificate and uses its URL both to fetch an optional config and as the
 * environment's certificateUrl. installApp is the only operation gated by integrator type and
 * feature availability. The two controllers come from DependenciesProvider.TMSModule and are
 * created once on first use, then shared by every later call on this instance.
 */
package mx.lorneno.library.core.feature

import android.Manifest
import androidx.annotation.Keep
import androidx.annotation.RequiresPermission
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.mapper.smart.mapToDomainModel
import mx.lorneno.library.core.mapper.smart.mapToLibraryModel
import mx.lorneno.library.core.mapper.tms.mapToDomainModel
import mx.lorneno.library.core.mapper.tms.mapToLibraryModel
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTMSEnvironment
import mx.lorneno.library.core.model.TmsBaseUrlFactory
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.smart.request.OpenpayInstallationTicketRequest
import mx.lorneno.library.core.model.smart.response.OpenPaySmartTMSCertificate
import mx.lorneno.library.core.model.tms.GetOpenpayUpdatePackage
import mx.lorneno.library.core.model.tms.OpenPayTMSLogonRequest
import mx.lorneno.library.core.model.tms.OpenPayTMSUpdatePackageDetailsRequest
import mx.lorneno.library.core.model.tms.OpenpayInstallTMSApp
import mx.lorneno.library.core.model.tms.OpenpayProofOfLifeRequest
import mx.lorneno.library.core.model.tms.OpenpayTMSCloseResponse
import mx.lorneno.library.core.model.tms.OpenpayTMSLogonResponse
import mx.lorneno.library.core.model.tms.OpenpayTMSUpdatePackageDetailsResponse
import mx.lorneno.library.core.model.tms.OpenpayTMSUpdatePackageInstall
import mx.lorneno.library.core.model.tms.OpenpayUpdatePackage
import mx.lorneno.library.di.DependenciesProvider
import mx.lorneno.library.domain.tms.GetUpdatePackage
import mx.lorneno.library.domain.tms.TMSLogonRequest
import mx.lorneno.library.domain.tms.TMSUpdatePackageDetailsRequest
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.smart.GetInstallationTicketUseCase
import mx.lorneno.library.domain.usecase.tms.ExecuteGetTMSCertificateUseCase
import mx.lorneno.library.domain.usecase.tms.InstallTMSAppUseCase
import mx.lorneno.library.domain.usecase.tms.SendProofOfLifeUseCase
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData

@Keep
class TMSController constructor(
    private val installAppUseCase: InstallTMSAppUseCase,
    private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase,
    private val executeGetTMSCertificateUseCase: ExecuteGetTMSCertificateUseCase,
    private val sendProofOfLifeUseCase: () -> SendProofOfLifeUseCase,
    private val getInstallationTicketUseCase: GetInstallationTicketUseCase,
) {
    /**
     * Built on the first call to installApp or any logon, close or update-package method, then
     * reused by all of them.
     */
    private val domainController by lazy {
        DependenciesProvider.TMSModule.provideDomainController()
    }

    /**
     * Only getTMSCertificate uses this controller.
     */
    private val certificateController by lazy {
        DependenciesProvider.TMSModule.provideCertificateController()
    }

    /**
     * Callers must hold the network-state permission before starting TMS, because this path
     * reaches the network through the certificate lookup and download.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    suspend fun initTms(tmsEnv: OpenPayTMSEnvironment) {
        // A failed certificate lookup is not returned to the caller; it becomes an empty URL and
        // initialisation carries on without it.
        val certificateUrl = when (val certificate = getTMSCertificate()) {
            is OpenPayResult.Failure -> ""
            is OpenPayResult.Success -> certificate.data.url
        }

        // Without a certificate URL no custom SSL config is used
        val sslConfig = if (certificateUrl.isNotEmpty()) {
            // The downloaded result is handed to initTms as its config.
            DependenciesProvider.TMSModule.downloadCertificate(certificateUrl)
        } else {
            null
        }

        // The base URL comes from the physical environment plus the prod flag, and certificateUrl
        // is then overwritten with the looked-up URL, so it is empty whenever the lookup failed.
        DependenciesProvider.TMSModule.initTms(
            tmsEnvironment = tmsEnv.mapToDomainModel(
                TmsBaseUrlFactory.create(
                    physicalEnvironment = tmsEnv.physicalEnvironment,
                    isProdEnv = DependenciesProvider.isProdEnv()
                )
            ).copy(
                certificateUrl = certificateUrl
            ),
            config = sslConfig
        )
    }

    /**
     * Public as well as used by initTms; domain errors are mapped to library errors and success
     * data to the library certificate model.
     */
    suspend fun getTMSCertificate(): OpenPayResult<OpenPaySmartTMSCertificate> {
        return when (val response = executeGetTMSCertificateUseCase(certificateController)) {
            is Result.Failure -> {
                OpenPayResult.Failure(response.error.mapToLibraryModel())
            }

            is Result.Success -> {
                OpenPayResult.Success(response.getSuccessData().mapToLibraryModel())
            }
        }
    }

    suspend fun installApp(
        request: OpenpayInstallTMSApp,
    ): OpenPayResult<Boolean> {
        // Target integrators may always install; customer integrators only with smart POS enabled
        if (OpenPaySdk.integrator.getIntegratorType() != IntegratorType.SDK_TARGET) {
            // Customer integrators are checked against feature availability, and any integrator
            // type other than target or customer is refused with ProductTypeNotAvailable.
            if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
                // Availability is fetched only on the customer path; for example, a customer
                // integrator with smartPos false gets the failure before the use case runs.
                val featureAvailability = getFeatureAvailabilityUseCase()
                if (!featureAvailability.smartPos) {
                    return OpenPayResult.Failure(
                        OpenPayError.ProductTypeNotAvailable()
                    )
                }
            } else {
                return OpenPayResult.Failure(
                    OpenPayError.ProductTypeNotAvailable()
                )
            }
        }
        // The shared domain controller is passed into the use case rather than called directly.
        val result = installAppUseCase(
            installTMSApp = domainController,
            request = request.mapToDomainModel()
        )

        // The Boolean success value is returned unmapped.
        return when (result) {
            is Result.Failure -> OpenPayResult.Failure(error = result.error.mapToLibraryModel())
            is Result.Success -> OpenPayResult.Success(result.getSuccessData())
        }
    }

    /**
     * Logon goes straight to the domain controller with no integrator check, unlike installApp.
     */
    suspend fun sendLogOn(request: OpenPayTMSLogonRequest): OpenPayResult<OpenpayTMSLogonResponse> {
        val domainRequest: TMSLogonRequest = request.mapToDomainModel()
        val res = domainController.sendLogOn(request = domainRequest)

        return when (res) {
            is Result.Failure -> OpenPayResult.Failure(error = res.error.mapToLibraryModel())
            is Result.Success -> OpenPayResult.Success(res.getSuccessData().mapToLibraryModel())
        }
    }

    /**
     * Close reuses the logon request type, mapped the same way as in sendLogOn.
     */
    suspend fun sendClose(request: OpenPayTMSLogonRequest): OpenPayResult<OpenpayTMSCloseResponse> {
        val domainRequest: TMSLogonRequest = request.mapToDomainModel()
        val res = domainController.sendClose(request = domainRequest)
        return when (res) {
            is Result.Failure -> OpenPayResult.Failure(error = res.error.mapToLibraryModel())
            is Result.Success -> OpenPayResult.Success(res.getSuccessData().mapToLibraryModel())
        }
    }

    /**
     * Returns package details only; downloading is a separate call.
     */
    suspend fun getUpdatePackageDetails(request: OpenPayTMSUpdatePackageDetailsRequest): OpenPayResult<OpenpayTMSUpdatePackageDetailsResponse> {
        val domainRequest: TMSUpdatePackageDetailsRequest = request.mapToDomainModel()
        val res = domainController.getUpdatePackageDetails(request = domainRequest)
        return when (res) {
            is Result.Failure -> OpenPayResult.Failure(error = res.error.mapToLibraryModel())
            is Result.Success -> OpenPayResult.Success(res.getSuccessData().mapToLibraryModel())
        }
    }

    /**
     * Calls getUpdatePackage on the controller and maps its result to the library package model.
     */
    suspend fun downloadUpdatePackage(request: GetOpenpayUpdatePackage): OpenPayResult<OpenpayUpdatePackage> {
        val domainRequest: GetUpdatePackage = request.mapToDomainModel()
        val res = domainController.getUpdatePackage(request = domainRequest)

        return when (res) {
            is Result.Failure -> OpenPayResult.Failure(error = res.error.mapToLibraryModel())
            is Result.Success -> OpenPayResult.Success(res.getSuccessData().mapToLibraryModel())
        }
    }

    /**
     * Takes the same request and mapping as downloadUpdatePackage but calls
     * getUpdatePackageInstall, so the two differ only in the controller method and result type.
     */
    suspend fun downloadUpdatePackageInstall(request: GetOpenpayUpdatePackage): OpenPayResult<OpenpayTMSUpdatePackageInstall> {
        val domainRequest: GetUpdatePackage = request.mapToDomainModel()
        val res = domainController.getUpdatePackageInstall(request = domainRequest)

        return when (res) {
            is Result.Failure -> OpenPayResult.Failure(error = res.error.mapToLibraryModel())
            is Result.Success -> OpenPayResult.Success(res.getSuccessData().mapToLibraryModel())
        }
    }

    /**
     * Runs its own injected use case rather than the domain controller, and returns its Boolean
     * unchanged.
     */
    suspend fun getInstallationTicket(request: OpenpayInstallationTicketRequest): OpenPayResult<Boolean> {
        val result = getInstallationTicketUseCase(request.mapToDomainModel())
        return when (result) {
            is Result.Failure -> OpenPayResult.Failure(result.error.mapToLibraryModel())
            is Result.Success -> OpenPayResult.Success(result.getSuccessData())
        }
    }

    suspend fun sendProofOfLife(request: OpenpayProofOfLifeRequest): OpenPayResult<Boolean> {
        // The factory is invoked on every call, so this controller never keeps a proof-of-life use
        // case between calls.
        val proofOfLifeUseCase = sendProofOfLifeUseCase()
        val result = proofOfLifeUseCase(request.mapToDomainModel())
        return when (result) {
            is Result.Failure -> OpenPayResult.Failure(result.error.mapToLibraryModel())
            is Result.Success -> OpenPayResult.Success(result.getSuccessData())
        }
    }
}
