/*
 * Serves tip, totalized and general reports by running the matching domain use case and turning
 * its Result into an OpenPayResult. Every method first checks the integrator type read from the
 * shared OpenPaySdk.integrator at call time, so the gate uses whatever integrator is set when the
 * report is requested, not when the controller is built. Domain errors and successful data are
 * both mapped to library models, and a success that carries no data becomes an InternalError
 * failure. The three methods follow the same branch order and differ only in the use case and
 * model they handle.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.reports.OpenPayReport
import mx.lorneno.library.core.model.reports.OpenPayTipsReport
import mx.lorneno.library.core.model.reports.OpenPayTotalizedReport
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.reports.GetReportUseCase
import mx.lorneno.library.domain.usecase.reports.GetTipReportUseCase
import mx.lorneno.library.domain.usecase.reports.GetTotalizedReportUseCase
import mx.lorneno.library.domain.util.Result

/**
 * Reports are served directly for SDK_TARGET integrators; SDK_CUSTOMERS integrators
 * additionally need the smartPos feature enabled. Any other integrator gets
 * [OpenPayError.ProductTypeNotAvailable].
 */
class ReportControllerImpl(
    private val getTipReportUseCase: GetTipReportUseCase,
    private val getTotalizedReportUseCase: GetTotalizedReportUseCase,
    private val getReportUseCase: GetReportUseCase,
    private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase,
) : ReportController {

    /**
     * Date and serial go to getTipReportUseCase unchanged, and the use case runs only after the
     * integrator gate passes, so an unsupported integrator never triggers a report request.
     */
    override suspend fun getTipsReport(date: String, serial: String): OpenPayResult<OpenPayTipsReport> {

        // The integrator type is computed from OpenPaySdk.integrator here and again in the
        // else-if, so each check reads the global value at the moment it runs.
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET) {
            return when (val result = getTipReportUseCase(date = date, serial = serial)) {
                is Result.Failure -> OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                is Result.Success -> {
                    // A Success whose data is null is not passed on as an empty report; the elvis
                    // turns it into an OpenPayResult.Failure with InternalError.
                    result.data?.let {
                        OpenPayResult.Success(data = it.mapToLibraryModel())
                    } ?: OpenPayResult.Failure(error = OpenPayError.InternalError)
                }
            }
        } else if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            // Feature availability is fetched on every call rather than kept in a field, so a
            // change to smartPos takes effect on the next request; when it is false the use case
            // is never invoked.
            if (getFeatureAvailabilityUseCase().smartPos) {
                return when (val result =
                    getTipReportUseCase(date = date, serial = serial)) {
                    is Result.Failure -> OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                    is Result.Success -> {
                        result.data?.let {
                            OpenPayResult.Success(data = it.mapToLibraryModel())
                        } ?: OpenPayResult.Failure(error = OpenPayError.InternalError)
                    }
                }
            } else {
                // This is the same error as the final fall-through, so a caller cannot tell a
                // disabled smartPos flag from an unsupported integrator by the error alone.
                return OpenPayResult.Failure(error = OpenPayError.ProductTypeNotAvailable())
            }
        }
        // Reached only when the integrator type is neither SDK_TARGET nor SDK_CUSTOMERS.
        return OpenPayResult.Failure(error = OpenPayError.ProductTypeNotAvailable())
    }

    /**
     * Mirrors getTipsReport step for step with getTotalizedReportUseCase, so any change to the
     * gating rules has to be made in all three methods to keep them consistent.
     */
    override suspend fun getTotalizedReport(
        date: String,
        serial: String
    ): OpenPayResult<OpenPayTotalizedReport> {
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET) {
            return when (val result = getTotalizedReportUseCase(date = date, serial = serial)) {
                is Result.Failure -> OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                is Result.Success -> {
                    // As in the tips report, null data on a success yields InternalError instead
                    // of a report.
                    result.data?.let {
                        OpenPayResult.Success(data = it.mapToLibraryModel())
                    } ?: OpenPayResult.Failure(error = OpenPayError.InternalError)
                }
            }
        } else if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            if (getFeatureAvailabilityUseCase().smartPos) {
                return when (val result = getTotalizedReportUseCase(date = date, serial = serial)) {
                    is Result.Failure -> OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                    is Result.Success -> {
                        result.data?.let {
                            OpenPayResult.Success(data = it.mapToLibraryModel())
                        } ?: OpenPayResult.Failure(error = OpenPayError.InternalError)
                    }
                }
            } else {
                return OpenPayResult.Failure(error = OpenPayError.ProductTypeNotAvailable())
            }
        }
        return OpenPayResult.Failure(error = OpenPayError.ProductTypeNotAvailable())
    }

    /**
     * terminalSerial is passed to the use case as its serial argument; apart from that, the gating
     * and mapping match the other two report methods.
     */
    override suspend fun getReport(
        date: String,
        terminalSerial: String
    ): OpenPayResult<OpenPayReport> {
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET) {
            // The Success branch is listed first here, but the when is an exhaustive expression
            // over Result, so branch order does not change the outcome.
            return when (val result = getReportUseCase(date = date, serial = terminalSerial)) {
                is Result.Success -> {
                    result.data?.let {
                        OpenPayResult.Success(data = it.mapToLibraryModel())
                    } ?: OpenPayResult.Failure(error = OpenPayError.InternalError)
                }

                is Result.Failure -> OpenPayResult.Failure(
                    error = result.error.mapToLibraryModel(),
                )
            }
        } else if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {

            // Only SDK_CUSTOMERS integrators reach this flag check; SDK_TARGET skips it entirely
            // and is served regardless of smartPos.
            if (getFeatureAvailabilityUseCase().smartPos) {
                return when (val result =
                    getReportUseCase(date = date, serial = terminalSerial)) {
                    is Result.Success -> {
                        result.data?.let {
                            OpenPayResult.Success(data = it.mapToLibraryModel())
                        } ?: OpenPayResult.Failure(error = OpenPayError.InternalError)
                    }

                    is Result.Failure -> OpenPayResult.Failure(
                        error = result.error.mapToLibraryModel(),
                    )
                }
            } else {
                return OpenPayResult.Failure(error = OpenPayError.ProductTypeNotAvailable())
            }
        }
        return OpenPayResult.Failure(error = OpenPayError.ProductTypeNotAvailable())
    }
}
