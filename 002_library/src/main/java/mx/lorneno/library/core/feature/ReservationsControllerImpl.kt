/*
 * Exposes reservation operations behind a gate on the integrator type read from OpenPaySdk:
 * listing, detail lookup, reauthorization, check-in cancellation and check-out. Each public method
 * picks one of three branches. SDK_TARGET goes straight to its private helper. SDK_CUSTOMERS must
 * first have the smartPos flag from the feature-availability use case. Any other type gets
 * ProductTypeNotAvailable. The helpers map the library request to a domain model, call the
 * matching use case and translate the domain Result back into OpenPayResult, with no state kept
 * between calls.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.mapper.reservation.mapToDomainModel
import mx.lorneno.library.core.mapper.reservation.mapToLibraryModel
import mx.lorneno.library.core.mapper.reservation.toDomainModel
import mx.lorneno.library.core.mapper.reservation.toLibraryModel
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.reservation.OpenPayCheckOutAuthorization
import mx.lorneno.library.core.model.reservation.OpenPayCheckOutTransaction
import mx.lorneno.library.core.model.reservation.OpenPayGetReservationsRequest
import mx.lorneno.library.core.model.reservation.OpenPayReauthorizationRequest
import mx.lorneno.library.core.model.reservation.OpenPayReservation
import mx.lorneno.library.core.model.reservation.OpenPayReservationDetails
import mx.lorneno.library.core.model.reservation.OpenPayTransactionReauthorization
import mx.lorneno.library.core.model.reservation.cancellation.OpenPayCheckInCancellationRequest
import mx.lorneno.library.core.model.reservation.cancellation.OpenPayCheckInCancellationResponse
import mx.lorneno.library.domain.usecase.datastore.GetFeatureAvailabilityUseCase
import mx.lorneno.library.domain.usecase.reservations.CheckInCancellationUseCase
import mx.lorneno.library.domain.usecase.reservations.CreateReauthorizationUseCase
import mx.lorneno.library.domain.usecase.reservations.GetReservationDetailsUseCase
import mx.lorneno.library.domain.usecase.reservations.GetReservationsUseCase
import mx.lorneno.library.domain.usecase.reservations.MakeCheckOutUseCase
import mx.lorneno.library.domain.util.Result

/**
 * Holds only injected use cases: getFeatureAvailabilityUseCase is shared by all five public
 * methods, while each of the others is called by exactly one private helper.
 */
internal class ReservationsControllerImpl(
    private val getReservationsUseCase: GetReservationsUseCase,
    private val getReservationDetailsUseCase: GetReservationDetailsUseCase,
    private val getFeatureAvailabilityUseCase: GetFeatureAvailabilityUseCase,
    private val checkInCancellationUseCase: CheckInCancellationUseCase,
    private val createReauthorizationUseCase: CreateReauthorizationUseCase,
    private val makeCheckOutUseCase: MakeCheckOutUseCase,
) : ReservationsController {

    /**
     * Example: with SDK_CUSTOMERS and smartPos false the result is
     * Failure(ProductTypeNotAvailable) and getReservationsUseCase is never invoked; with smartPos
     * true the call behaves exactly as for SDK_TARGET.
     */
    override suspend fun getReservations(request: OpenPayGetReservationsRequest): OpenPayResult<List<OpenPayReservation>> {
        return when {
            // For SDK_TARGET the smartPos flag is never consulted, so no feature-availability
            // lookup happens on this path.
            OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET -> getReservationsSafety(request)

            // getIntegratorType is called again rather than reused from the first test, so each
            // branch condition reads OpenPaySdk.integrator at the moment it is evaluated.
            OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS -> {
                // A suspending call made on every request from this integrator; the flag is not
                // cached in this class, so a change in availability takes effect on the next call.
                val featureAvailability = getFeatureAvailabilityUseCase()
                if (!featureAvailability.smartPos) {
                    // The explicit return leaves the whole function from inside the when, so the
                    // helper call below is skipped and no use case runs.
                    return OpenPayResult.Failure(
                        OpenPayError.ProductTypeNotAvailable(),
                    )
                }
                getReservationsSafety(request)
            }

            else -> OpenPayResult.Failure(
                OpenPayError.ProductTypeNotAvailable(),
            )
        }
    }

    /**
     * Same three-way gate as getReservations; transactionId is handed to the helper as given, with
     * no checks in this class.
     */
    override suspend fun getReservationDetails(transactionId: String): OpenPayResult<OpenPayReservationDetails> {
        return when {
            OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET ->
                getReservationDetailsSafety(transactionId = transactionId)

            OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS -> {
                val featureAvailability = getFeatureAvailabilityUseCase()
                if (!featureAvailability.smartPos) {
                    return OpenPayResult.Failure(
                        OpenPayError.ProductTypeNotAvailable(),
                    )
                }
                getReservationDetailsSafety(transactionId = transactionId)
            }

            else -> OpenPayResult.Failure(
                OpenPayError.ProductTypeNotAvailable(),
            )
        }
    }

    /**
     * Same gate again; only the SDK_CUSTOMERS branch depends on smartPos, and every unlisted
     * integrator type fails with ProductTypeNotAvailable.
     */
    override suspend fun createReauthorization(reauthorization: OpenPayReauthorizationRequest): OpenPayResult<OpenPayTransactionReauthorization> {
        return when {
            OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET ->
                createReauthorizationSafety(reauthorization = reauthorization)

            OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS -> {
                val featureAvailability = getFeatureAvailabilityUseCase()
                if (!featureAvailability.smartPos) {
                    return OpenPayResult.Failure(
                        OpenPayError.ProductTypeNotAvailable(),
                    )
                }
                createReauthorizationSafety(reauthorization = reauthorization)
            }

            else -> OpenPayResult.Failure(
                OpenPayError.ProductTypeNotAvailable(),
            )
        }
    }

    /**
     * Follows the same gate, so a cancellation can only reach the use case for SDK_TARGET, or for
     * SDK_CUSTOMERS when smartPos is true.
     */
    override suspend fun checkInCancellation(request: OpenPayCheckInCancellationRequest): OpenPayResult<OpenPayCheckInCancellationResponse> {
        return when {
            OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET ->
                checkInCancellationSafety(request = request)

            OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS -> {
                val featureAvailability = getFeatureAvailabilityUseCase()
                if (!featureAvailability.smartPos) {
                    return OpenPayResult.Failure(
                        OpenPayError.ProductTypeNotAvailable(),
                    )
                }
                checkInCancellationSafety(request = request)
            }

            else -> OpenPayResult.Failure(
                OpenPayError.ProductTypeNotAvailable(),
            )
        }
    }

    /**
     * Check-out uses the identical gate; any denial comes back as a Failure value rather than a
     * thrown exception.
     */
    override suspend fun makeCheckOut(checkOutTransaction: OpenPayCheckOutTransaction): OpenPayResult<OpenPayCheckOutAuthorization> {
        return when {
            OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_TARGET ->
                makeCheckOutSafety(checkOutTransaction = checkOutTransaction)

            OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS -> {
                val featureAvailability = getFeatureAvailabilityUseCase()
                if (!featureAvailability.smartPos) {
                    return OpenPayResult.Failure(
                        OpenPayError.ProductTypeNotAvailable(),
                    )
                }
                makeCheckOutSafety(checkOutTransaction = checkOutTransaction)
            }

            else -> OpenPayResult.Failure(
                OpenPayError.ProductTypeNotAvailable(),
            )
        }
    }

    /**
     * The request is converted with mapToDomainModel before the use case runs; a use-case Failure
     * keeps its error, translated by mapToLibraryModel.
     */
    private suspend fun getReservationsSafety(request: OpenPayGetReservationsRequest): OpenPayResult<List<OpenPayReservation>> {
        return when (val result = getReservationsUseCase(request.mapToDomainModel())) {
            is Result.Success -> {
                // A Success whose data is null becomes Failure(InternalError). An empty list is
                // not null, so it stays a Success with an empty list, and each element is
                // converted with toLibraryModel.
                result.data?.let { data -> OpenPayResult.Success(data.map { it.toLibraryModel() }) } ?: OpenPayResult.Failure(
                    OpenPayError.InternalError,
                )
            }

            is Result.Failure -> OpenPayResult.Failure(result.error.mapToLibraryModel())
        }
    }

    /**
     * Failure is matched first here, but the when is exhaustive over both Result cases, so branch
     * order does not change the outcome.
     */
    private suspend fun getReservationDetailsSafety(transactionId: String): OpenPayResult<OpenPayReservationDetails> {
        return when (val result = getReservationDetailsUseCase(transactionId)) {
            is Result.Failure -> OpenPayResult.Failure(result.error.mapToLibraryModel())
            is Result.Success -> {
                // As in the other helpers, a Success without data is reported as InternalError, so
                // callers never receive a Success holding null details.
                result.data?.let { data -> OpenPayResult.Success(data.toLibraryModel()) } ?: OpenPayResult.Failure(
                    OpenPayError.InternalError,
                )
            }
        }
    }

    private suspend fun createReauthorizationSafety(reauthorization: OpenPayReauthorizationRequest): OpenPayResult<OpenPayTransactionReauthorization> {
        return when (val result = createReauthorizationUseCase(reauthorization = reauthorization.toDomainModel())) {
            is Result.Failure -> OpenPayResult.Failure(result.error.mapToLibraryModel())
            is Result.Success -> {
                // Null data on Success maps to InternalError; otherwise the domain reauthorization
                // is converted with toLibraryModel.
                result.data?.let { data -> OpenPayResult.Success(data.toLibraryModel()) } ?: OpenPayResult.Failure(
                    OpenPayError.InternalError,
                )
            }
        }
    }

    /**
     * The cancellation types use the mapToDomainModel and mapToLibraryModel mappers instead of the
     * to-prefixed ones used for reauthorization and check-out.
     */
    private suspend fun checkInCancellationSafety(request: OpenPayCheckInCancellationRequest): OpenPayResult<OpenPayCheckInCancellationResponse> {
        return when (val result = checkInCancellationUseCase(request.mapToDomainModel())) {
            is Result.Failure -> OpenPayResult.Failure(result.error.mapToLibraryModel())
            is Result.Success -> {
                // A Success with null data yields InternalError rather than a response, keeping
                // the same rule as the other helpers.
                result.data?.let { data -> OpenPayResult.Success(data.mapToLibraryModel()) } ?: OpenPayResult.Failure(
                    OpenPayError.InternalError,
                )
            }
        }
    }

    private suspend fun makeCheckOutSafety(checkOutTransaction: OpenPayCheckOutTransaction): OpenPayResult<OpenPayCheckOutAuthorization> {
        return when (val result = makeCheckOutUseCase(checkOutTransaction.toDomainModel())) {
            is Result.Failure -> OpenPayResult.Failure(result.error.mapToLibraryModel())
            is Result.Success -> {
                // A Success without an authorization is turned into Failure(InternalError), so a
                // successful check-out result always carries a converted authorization.
                result.data?.let { data -> OpenPayResult.Success(data.toLibraryModel()) } ?: OpenPayResult.Failure(
                    OpenPayError.InternalError,
                )
            }
        }
    }
}
