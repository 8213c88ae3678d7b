/*
 * Exposes shift queries and shift closure to SDK callers. Each call is gated on the integrator
 * type, forwarded to one domain use case, and its domain Result is translated into an
 * OpenPayResult. Every method takes the same path: read OpenPaySdk.integrator through
 * getIntegratorType, and for SDK_CUSTOMERS also ask GetFeatureAvailabilityUseCase for smartPos. It
 * then calls the matching use case and maps either the success data or the failure's error to
 * library models. Requests are mapped to domain models only after the gate passes, so a rejected
 * caller never reaches a mapper or a use case. The controller holds no state of its own, and the
 * integrator and feature flags are read again on every call.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToDomainModel
import mx.lorneno.library.core.mapper.mapToLibrary
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.mapper.shifts.mapToDomainModel
import mx.lorneno.library.core.mapper.shifts.mapToLibraryModel
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.shift.OpenPayCurrentShift
import mx.lorneno.library.core.model.shift.OpenPayCurrentShiftDetails
import mx.lorneno.library.core.model.shift.OpenPayDayShiftListResult
import mx.lorneno.library.core.model.shift.OpenPayShiftClosure
import mx.lorneno.library.core.model.shift.OpenPayShiftClosureRequest
import mx.lorneno.library.core.model.shift.OpenPayShiftDayDetails
import mx.lorneno.library.core.model.shift.OpenPayShiftReport
import mx.lorneno.library.core.model.shift.OpenpayGetClosedShiftsRequest
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.shift.CloseShiftUseCase
import mx.lorneno.library.domain.usecase.shift.GetCurrentShiftDetailsUseCase
import mx.lorneno.library.domain.usecase.shift.GetCurrentShiftUseCase
import mx.lorneno.library.domain.usecase.shift.GetShiftsReportUseCase
import mx.lorneno.library.domain.usecase.shift.GetSpecificDayShiftListUseCase
import mx.lorneno.library.domain.usecase.shift.GetSpecificShiftDayDetailsUseCase
import mx.lorneno.library.domain.util.Result

// Shift operations are allowed for SDK_TARGET integrators, and for SDK_CUSTOMERS only when smart POS is available.
internal class ShiftControllerImpl(
    private val getSpecificShiftDayDetailsUseCase: GetSpecificShiftDayDetailsUseCase,
    private val getSpecificDayShiftListUseCase: GetSpecificDayShiftListUseCase,
    private val getCurrentShiftDetailsUseCase: GetCurrentShiftDetailsUseCase,
    private val getShiftsReportUseCase: GetShiftsReportUseCase,
    private val closeShiftUseCase: CloseShiftUseCase,
    private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase,
    private val getCurrentShiftUseCase: GetCurrentShiftUseCase,
) : ShiftController {
    /**
     * Returns one day's shift details for a terminal. date and terminalSerial go to the use case
     * unchanged, with no format check here. For example, SDK_CUSTOMERS with smartPos false returns
     * Failure(ProductTypeNotAvailable) without calling the use case.
     */
    override suspend fun getSpecificShiftDayDetails(
        date: String,
        terminalSerial: String,
    ): OpenPayResult<OpenPayShiftDayDetails> {
        // getIntegratorType is evaluated here and again in the else-if when this test fails. Any
        // type other than SDK_TARGET or SDK_CUSTOMERS drops to the last branch.
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET) {
            val result = getSpecificShiftDayDetailsUseCase(date, terminalSerial)

            return when (result) {
                is Result.Success -> {
                    // The return inside the elvis leaves the whole function, not only this when
                    // branch. So a Success whose data is null becomes Failure(InternalError)
                    // rather than a Success with no payload.
                    OpenPayResult.Success(data = result.data?.mapToLibraryModel() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                }
                is Result.Failure -> {
                    // The domain error is only translated through mapToLibraryModel. There is no
                    // retry and no fallback on failure.
                    OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                }
            }
        } else if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            // SDK_TARGET skips this check entirely. For SDK_CUSTOMERS the flag is fetched on each
            // call, so a changed availability value applies from the next call on.
            return if (getFeatureAvailabilityUseCase().smartPos) {
                val result = getSpecificShiftDayDetailsUseCase(date, terminalSerial)

                when (result) {
                    is Result.Success -> {
                        OpenPayResult.Success(data = result.data?.mapToLibraryModel() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                    }
                    is Result.Failure -> {
                        OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                    }
                }
            } else {
                // This error is the same one returned for an unrecognised integrator type. A
                // caller cannot tell "feature off" apart from "wrong integrator" by the error
                // alone.
                OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        } else {
            // Reached for every integrator type other than the two handled above, with no use case
            // call.
            return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
        }
    }

    /**
     * Lists shifts for a day using a library request object. The request is converted to its
     * domain form before the use case runs.
     */
    override suspend fun getDayShiftList(getClosedShiftsRequest: OpenpayGetClosedShiftsRequest): OpenPayResult<OpenPayDayShiftListResult> {
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET) {
            // Mapping happens inside the gated branch, so requests from rejected integrators are
            // never converted.
            val domainRequest = getClosedShiftsRequest.mapToDomainModel()
            val result = getSpecificDayShiftListUseCase(domainRequest)

            return when (result) {
                is Result.Success -> {
                    // A null payload from the list use case also becomes InternalError instead of
                    // an empty success.
                    OpenPayResult.Success(data = result.data?.mapToLibraryModel() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                }
                is Result.Failure -> {
                    OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                }
            }
        } else if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            return if (getFeatureAvailabilityUseCase().smartPos) {
                // This is the same conversion as in the SDK_TARGET branch. It runs only once
                // smartPos has been confirmed.
                val domainRequest = getClosedShiftsRequest.mapToDomainModel()
                val result = getSpecificDayShiftListUseCase(domainRequest)

                when (result) {
                    is Result.Success -> {
                        OpenPayResult.Success(data = result.data?.mapToLibraryModel() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                    }
                    is Result.Failure -> {
                        OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                    }
                }
            } else {
                OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        } else {
            return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
        }
    }

    /**
     * Returns details of one shift on a date. Here shift is an Int, while getShiftsReport takes it
     * as a String, so callers must match each signature.
     */
    override suspend fun getCurrentShiftDetails(
        shift: Int,
        date: String,
        terminalSerial: String,
    ): OpenPayResult<OpenPayCurrentShiftDetails> {
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET) {
            // Named arguments tie each value to its parameter, so reordering the use case
            // parameters cannot silently swap date and terminalSerial.
            val result = getCurrentShiftDetailsUseCase(
                shift = shift,
                date = date,
                terminalSerial = terminalSerial,
            )

            return when (result) {
                is Result.Success -> {
                    // Same null-data rule: Success(null) from the use case yields
                    // Failure(InternalError).
                    OpenPayResult.Success(data = result.data?.mapToLibraryModel() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                }
                is Result.Failure -> {
                    OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                }
            }
        } else if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            return if (getFeatureAvailabilityUseCase().smartPos) {
                // Identical call to the SDK_TARGET branch. The branches differ only in the
                // smartPos gate before it.
                val result = getCurrentShiftDetailsUseCase(
                    shift = shift,
                    date = date,
                    terminalSerial = terminalSerial,
                )

                when (result) {
                    is Result.Success -> {
                        OpenPayResult.Success(data = result.data?.mapToLibraryModel() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                    }
                    is Result.Failure -> {
                        OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                    }
                }
            } else {
                OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        } else {
            return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
        }
    }

    /**
     * Submits a shift closure. This is the only operation here whose use case takes a mapped
     * request and whose result goes through mapToLibrary instead of mapToLibraryModel.
     */
    override suspend fun closeShift(request: OpenPayShiftClosureRequest): OpenPayResult<OpenPayShiftClosure> {
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET) {
            // The closure request is converted only after the integrator check passes.
            val domainRequest = request.mapToDomainModel()
            val result = closeShiftUseCase(domainRequest)

            return when (result) {
                is Result.Success -> {
                    // mapToLibrary comes from the core mapper package, not the shifts mapper
                    // package the other result conversions use. A null closure result still ends
                    // as InternalError.
                    OpenPayResult.Success(data = result.data?.mapToLibrary() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                }
                is Result.Failure -> {
                    OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                }
            }
        } else if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            // Without smartPos, an SDK_CUSTOMERS closure request is never mapped or sent. The
            // caller gets ProductTypeNotAvailable instead.
            return if (getFeatureAvailabilityUseCase().smartPos) {
                val domainRequest = request.mapToDomainModel()
                val result = closeShiftUseCase(domainRequest)

                when (result) {
                    is Result.Success -> {
                        OpenPayResult.Success(data = result.data?.mapToLibrary() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                    }
                    is Result.Failure -> {
                        OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                    }
                }
            } else {
                // The closure is refused here before any use case runs, so nothing is submitted
                // for this caller.
                OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        } else {
            return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
        }
    }

    /**
     * Builds a report for a shift, date and terminal. shift arrives as a String and is passed
     * through without parsing or validation.
     */
    override suspend fun getShiftsReport(
        shift: String,
        date: String,
        terminalSerial: String,
    ): OpenPayResult<OpenPayShiftReport> {
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET) {
            // Arguments are passed by name, matching the pattern in getCurrentShiftDetails.
            val result = getShiftsReportUseCase(
                shift = shift,
                date = date,
                terminalSerial = terminalSerial,
            )

            return when (result) {
                is Result.Success -> {
                    // A report use case that succeeds with no data is reported to the caller as
                    // InternalError.
                    OpenPayResult.Success(data = result.data?.mapToLibraryModel() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                }
                is Result.Failure -> {
                    OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                }
            }
        } else if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            return if (getFeatureAvailabilityUseCase().smartPos) {
                // Same report call as the SDK_TARGET branch, reached only when smartPos is true.
                val result = getShiftsReportUseCase(
                    shift = shift,
                    date = date,
                    terminalSerial = terminalSerial,
                )

                when (result) {
                    is Result.Success -> {
                        OpenPayResult.Success(data = result.data?.mapToLibraryModel() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                    }
                    is Result.Failure -> {
                        OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                    }
                }
            } else {
                OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        } else {
            return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
        }
    }

    /**
     * Looks up the current shift using only the terminal serial. Like the other methods, it is
     * gated by integrator type and, for SDK_CUSTOMERS, by smartPos.
     */
    override suspend fun getCurrentShift(terminalSerial: String): OpenPayResult<OpenPayCurrentShift> {
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET) {
            val result = getCurrentShiftUseCase(terminalSerial)

            return when (result) {
                is Result.Success -> {
                    // Here too, a null current shift from the use case becomes
                    // Failure(InternalError), not Success(null).
                    OpenPayResult.Success(data = result.data?.mapToLibraryModel() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                }
                is Result.Failure -> {
                    OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                }
            }
        } else if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            return if (getFeatureAvailabilityUseCase().smartPos) {
                // Same use case call as above, reached only after the feature check succeeds.
                val result = getCurrentShiftUseCase(terminalSerial)

                when (result) {
                    is Result.Success -> {
                        OpenPayResult.Success(data = result.data?.mapToLibraryModel() ?: return OpenPayResult.Failure(OpenPayError.InternalError))
                    }
                    is Result.Failure -> {
                        OpenPayResult.Failure(error = result.error.mapToLibraryModel())
                    }
                }
            } else {
                // With smartPos off, no current-shift lookup is attempted for SDK_CUSTOMERS
                // integrators.
                OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
            }
        } else {
            // Unrecognised integrator types end here without touching any use case or the feature
            // availability check.
            return OpenPayResult.Failure(OpenPayError.ProductTypeNotAvailable())
        }
    }
}
