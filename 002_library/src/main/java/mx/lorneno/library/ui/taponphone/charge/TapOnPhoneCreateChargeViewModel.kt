/*
 * Runs a tap-on-phone card charge for a screen. executeCharge prepares Sonic branding, then starts
 * the charge on a background dispatcher through the SDK's tap-on-phone controller, and
 * evalChargeResult routes the outcome. While the charge runs, the controller's callback pushes
 * reader and prompt states into uiState. A points, plans or signature prompt also stores a
 * CreateCharge, which the matching response method later resubmits. Outcomes for the integrating
 * app go out through integratorUpdateState, and the cancel-confirmation flag is a separate state
 * that only the screen toggles.
 */
package mx.lorneno.library.ui.taponphone.charge

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mastercard.sonic.controller.SonicController
import com.mastercard.sonic.controller.SonicEnvironment
import com.mastercard.sonic.controller.SonicType
import com.mastercard.sonic.listeners.OnPrepareListener
import com.mastercard.sonic.model.SonicMerchant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayProcessingStep
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.core.util.CardUtils
import mx.lorneno.library.di.DependenciesProvider
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.taponphone.NotifyUserItem
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallbackStates
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData

/**
 * All SDK calls run on dispatcher, which is IO by default. Results come back to viewModelScope,
 * whose default dispatcher is the main thread, and are evaluated there.
 */
class TapOnPhoneCreateChargeViewModel(
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    /**
     * Only logs the status code Sonic reports after preparing. Nothing waits on it, so the charge
     * starts whether or not preparation has finished.
     */
    private class PrepareListener : OnPrepareListener {
        override fun onPrepared(statusCode: Int) {
            Log.d("SonicFragment", "SonicView is prepared, statusCode=$statusCode")
        }
    }

    /**
     * Fed only through postValue, so it can be written from any thread. A step that still needs
     * input arrives as UpdateChargeStatus, and the end of the charge arrives as
     * CompleteChargeStatus.
     */
    internal val integratorUpdate = MutableLiveData<IntegratorUpdateState>()
    val integratorUpdateState: LiveData<IntegratorUpdateState>
        get() = integratorUpdate

    /**
     * Changed only by showConfirmCancel and hideConfirmCancel. The charge flow never resets it.
     */
    private val confirmCancelFlow = MutableStateFlow(false)
    val showConfirmCancel: StateFlow<Boolean> = confirmCancelFlow.asStateFlow()

    /**
     * Starts at Idle and is written by both the controller callback and evalChargeResult. Each
     * read of uiState wraps a new read-only view, but all of them share this one flow.
     */
    internal val uiStateFlow = MutableStateFlow<ChargeUiState>(ChargeUiState.Idle)
    val uiState: StateFlow<ChargeUiState>
        get() = uiStateFlow.asStateFlow()

    /**
     * Two kinds let the receiver tell a step that is still waiting for input from the end of the
     * charge. The end can be a success or a failure.
     */
    sealed class IntegratorUpdateState {
        class UpdateChargeStatus(
            val result: OpenPayResult<OpenPayChargeState<OpenPayCharge>>
        ) : IntegratorUpdateState()
        class CompleteChargeStatus(
            val result: OpenPayResult<OpenPayChargeState<OpenPayCharge>>
        ) : IntegratorUpdateState()
    }

    /**
     * Becomes false the first time MOVE_CARD_AWAY arrives and is never set back. After that, later
     * PROCESSING or CANCELLING notices no longer replace the screen with Loading.
     */
    private var loadingAllowed: Boolean = true
    /**
     * Holds the pending charge from the latest points, plans or signature prompt. It is null until
     * such a prompt arrives, and the three response methods do nothing while it is null. Each new
     * prompt overwrites it; nothing clears it.
     */
    internal var createCharge: CreateCharge? = null
    /**
     * Assigned by prepareMasterCardBrand, which executeCharge calls before anything else.
     */
    private lateinit var sonicMerchant: SonicMerchant
    /**
     * Holds the value from the last executeCharge call, even when that value is null.
     */
    internal var chargeData: OpenPayTerminalChargeCreation? = null

    /**
     * Branding is prepared and the callback is built before the SDK call, so that prompts raised
     * during the charge reach uiState. With null chargeData, Sonic is still prepared but no charge
     * starts and nothing is posted.
     */
    fun executeCharge(
        context: Context,
        chargeData: OpenPayTerminalChargeCreation?,
        sonicController: SonicController
    ) = viewModelScope.launch {
        this@TapOnPhoneCreateChargeViewModel.chargeData = chargeData
        prepareMasterCardBrand(context, sonicController)
        val callback = tapOnPhoneChargeCallback()
        chargeData?.let { data ->
            val result = withContext(dispatcher) {
                OpenPaySdk.tapOnPhoneController.internalExecuteCharge(
                    tapOnPhoneCallback = callback,
                    chargeData = data,
                    context = context
                )
            }
            evalChargeResult(result)
        }
    }

    // Configures the Mastercard Sonic branding for the active merchant and the current country.
    internal fun prepareMasterCardBrand(context: Context, sonicController: SonicController) {
        // Example: Colombia maps to "COL". Any country other than Mexico, Colombia or Peru falls
        // back to "MEX". The merchant name is empty when there is no active merchant info.
        val country = DependenciesProvider.provideCurrentCountry()
        sonicMerchant = SonicMerchant.Builder()
            .merchantName(OpenPaySdk.tapOnPhoneController.activeMerchantInfo?.merchantName ?: "")
            .merchantCategoryCodes(arrayOf("MCC 0000"))
            .countryCode(
                when {
                    country.isMexico() -> "MEX"
                    country.isColombia() -> "COL"
                    country.isPeru() -> "PER"
                    else -> "MEX"
                }
            )
            .build()
        // The environment follows DependenciesProvider.isProdEnv: PRODUCTION when it is true,
        // SANDBOX otherwise. The prepare outcome is only logged by PrepareListener.
        sonicController.prepare(
            SonicType.SOUND_AND_ANIMATION,
            "checkout",
            if (DependenciesProvider.isProdEnv()) SonicEnvironment.PRODUCTION else SonicEnvironment.SANDBOX,
            sonicMerchant,
            true,
            context,
            PrepareListener()
        )
    }

    /**
     * A new callback is built for each executeCharge. Every branch writes uiStateFlow.value, a
     * setter that can be called from any thread.
     */
    internal fun tapOnPhoneChargeCallback(): TapOnPhoneCallback = object : TapOnPhoneCallback {
        override fun execute(state: TapOnPhoneCallbackStates) {
            when(state) {
                is TapOnPhoneCallbackStates.TapOnPhoneChargeCallbackStates.PayWithPoints -> {
                    // The pending charge is saved before the screen changes. That way, the prompt
                    // being shown can always be answered through its response method.
                    createCharge = state.createCharge
                    uiStateFlow.value = ChargeUiState.PayWithPoints
                }
                is TapOnPhoneCallbackStates.TapOnPhoneChargeCallbackStates.PayWithPlans -> {
                    createCharge = state.createCharge
                    uiStateFlow.value = ChargeUiState.PayWithPlans(
                        plans = state.plans
                    )
                }
                is TapOnPhoneCallbackStates.TapOnPhoneChargeCallbackStates.RequestDigitalSignature -> {
                    createCharge = state.createCharge
                    uiStateFlow.value = ChargeUiState.RequestDigitalSignature
                }
                is TapOnPhoneCallbackStates.NotifyUser -> {
                    when(state.item) {
                        NotifyUserItem.IDLE -> {
                            uiStateFlow.value = ChargeUiState.Idle
                        }
                        // LOADING and INITIALIZE_KEYS always show Loading. PROCESSING and
                        // CANCELLING below do so only while loadingAllowed is true.
                        NotifyUserItem.LOADING,
                        NotifyUserItem.INITIALIZE_KEYS -> {
                            uiStateFlow.value = ChargeUiState.Processing.Loading
                        }
                        NotifyUserItem.DO_NOT_REMOVE_CARD -> {
                            uiStateFlow.value = ChargeUiState.Processing.ReadingCard
                        }
                        NotifyUserItem.PROCESSING,
                        NotifyUserItem.CANCELLING -> {
                            // Example: after MOVE_CARD_AWAY, a PROCESSING notice leaves
                            // MoveCardAway on screen instead of switching to Loading.
                            if(loadingAllowed) {
                                uiStateFlow.value = ChargeUiState.Processing.Loading
                            }
                        }
                        NotifyUserItem.BRING_CARD_CLOSER -> {
                            uiStateFlow.value = ChargeUiState.BringCardCloser
                        }
                        NotifyUserItem.MOVE_CARD_AWAY -> {
                            loadingAllowed = false
                            uiStateFlow.value = ChargeUiState.MoveCardAway
                        }
                        NotifyUserItem.SEE_DEVICE -> {
                            uiStateFlow.value = ChargeUiState.SeeDevice
                        }
                        NotifyUserItem.PROCESSING_ACTION -> {
                            uiStateFlow.value = ChargeUiState.Processing.ProcessingCharge
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a PROCESSED_STEP success can end as a charge success. The points, plans and signature
     * steps report Processing to the integrator. A success with no step and every failure end the
     * charge as failures.
     */
    internal fun evalChargeResult(result: Result<Charge>) {
        when (result) {
            is Result.Success -> {
                when (result.processStep) {
                    ProcessingStep.PROCESSED_STEP -> {
                        // The card brand is taken from the mapped card number. When charge.card is
                        // null, getCardType receives null.
                        val charge = result.getSuccessData().mapToLibraryModel()
                        // Branded cards play their sound and animation before the charge is reported as complete.
                        when (CardUtils.getCardType(charge.card?.cardNumber)) {
                            // A card of undefined brand completes at once. For Visa and
                            // Mastercard, the charge goes into the UI state, and nothing reaches
                            // the integrator until postProcessedStep is called.
                            CardUtils.CardBrand.UNDEFINED -> postProcessedStep(charge)
                            CardUtils.CardBrand.VISA -> {
                                uiStateFlow.value = ChargeUiState.PlayVisaBrandingSoundAndAnimation(charge)
                            }
                            CardUtils.CardBrand.MASTERCARD -> {
                                uiStateFlow.value = ChargeUiState.PlayMasterCardSoundAndAnimation(charge)
                            }
                        }
                    }
                    ProcessingStep.PAY_WITH_POINTS_STEP -> integratorUpdate.postValue(
                        IntegratorUpdateState.UpdateChargeStatus(
                            OpenPayResult.Success(
                                OpenPayChargeState.Processing(OpenPayProcessingStep.PayWithPoints)
                            )
                        )
                    )
                    ProcessingStep.PAY_WITH_PLANS_STEP -> integratorUpdate.postValue(
                        IntegratorUpdateState.UpdateChargeStatus(
                            OpenPayResult.Success(
                                OpenPayChargeState.Processing(OpenPayProcessingStep.PayWithPlans)
                            )
                        )
                    )
                    ProcessingStep.DIGITAL_SIGN_STEP -> integratorUpdate.postValue(
                        IntegratorUpdateState.UpdateChargeStatus(
                            OpenPayResult.Success(
                                OpenPayChargeState.Processing(OpenPayProcessingStep.RequireDigitalSign)
                            )
                        )
                    )
                    // A success that carries no processing step is reported as an unknown failure,
                    // which ends the charge.
                    null -> integratorUpdate.postValue(
                        IntegratorUpdateState.CompleteChargeStatus(
                            OpenPayResult.Failure(OpenPayError.Unknown)
                        )
                    )
                }
            }
            is Result.Failure -> integratorUpdate.postValue(
                IntegratorUpdateState.CompleteChargeStatus(
                    OpenPayResult.Failure(result.error.mapToLibraryModel())
                )
            )
        }
    }

    /**
     * Resubmits the stored pending charge with the points choice. The new result goes through
     * evalChargeResult again, so it can lead to another step or to the end of the charge.
     */
    fun onPointsModalResponse(
        withPoints: Boolean
    ) = viewModelScope.launch {
        Log.e("onPointsModalResponse", "withPoints: $withPoints")
        createCharge?.let { createCharge ->
            val result = withContext(dispatcher) {
                OpenPaySdk.tapOnPhoneController.onPointsModalResponse(
                    withPoints = withPoints,
                    createCharge = createCharge,
                    tapOnPhoneCallback = tapOnPhoneChargeCallback()
                )
            }
            evalChargeResult(result)
        }
    }

    /**
     * Works like onPointsModalResponse, but passes the chosen plans value instead of the points
     * choice.
     */
    fun onPlansModalResponse(
        plans: Int
    ) = viewModelScope.launch {
        Log.e("onPlansModalResponse", "plans: $plans")
        createCharge?.let { createCharge ->
            val result = withContext(dispatcher) {
                OpenPaySdk.tapOnPhoneController.onPlansModalResponse(
                    selectedPlan = plans,
                    createCharge = createCharge,
                    tapOnPhoneCallback = tapOnPhoneChargeCallback()
                )
            }
            evalChargeResult(result)
        }
    }

    /**
     * Resubmits the pending charge with the encoded signature image exactly as received. When no
     * prompt has stored a charge, nothing happens.
     */
    fun onSignatureRecorded(
        encodedImage: String
    ) = viewModelScope.launch {
        createCharge?.let { createCharge ->
            val result = withContext(dispatcher) {
                OpenPaySdk.tapOnPhoneController.onSignatureRecorded(
                    encodedImage = encodedImage,
                    createCharge = createCharge
                )
            }
            evalChargeResult(result)
        }
    }

    /**
     * Only asks the controller to cancel; nothing is posted from here. Any change to the screen or
     * to the integrator comes from later callback notices or from the result of the running
     * createCharge call.
     */
    fun cancelProcess() = viewModelScope.launch {
        withContext(dispatcher) {
            OpenPaySdk.tapOnPhoneController.cancelProcess()
        }
    }

    /**
     * These states drive the screen. Processing groups the three busy states, so a collector can
     * match all of them with a single check.
     */
    sealed class ChargeUiState {
        object Idle : ChargeUiState()

        sealed class Processing : ChargeUiState() {
            object ProcessingCharge : Processing()
            object ReadingCard : Processing()
            object Loading : Processing()
        }

        object BringCardCloser : ChargeUiState()
        object MoveCardAway : ChargeUiState()
        object SeeDevice : ChargeUiState()
        object RequestDigitalSignature : ChargeUiState()
        object PayWithPoints : ChargeUiState()
        /**
         * Carries the plan options exactly as the callback supplied them.
         */
        class PayWithPlans(
            val plans: List<Int>
        ) : ChargeUiState()
        /**
         * Keeps the processed charge, so it can be passed to postProcessedStep once the branding
         * has played.
         */
        class PlayMasterCardSoundAndAnimation(
            val charge: OpenPayCharge
        ) : ChargeUiState()
        class PlayVisaBrandingSoundAndAnimation(
            val charge: OpenPayCharge
        ) : ChargeUiState()
    }

    /**
     * Posts the final success. Unbranded cards reach it from evalChargeResult. Branded cards reach
     * it only through an outside call, and every call posts another completion.
     */
    fun postProcessedStep(charge: OpenPayCharge) {
        integratorUpdate.postValue(
            IntegratorUpdateState.CompleteChargeStatus(
                result = OpenPayResult.Success(
                    data = OpenPayChargeState.Success(
                        openPayCharge = charge
                    )
                )
            )
        )
    }

    /**
     * Raises the cancel-confirmation flag. It does not cancel anything; cancelProcess does that
     * separately.
     */
    fun showConfirmCancel() {
        confirmCancelFlow.value = true
    }

    fun hideConfirmCancel() {
        confirmCancelFlow.value = false
    }

    companion object
}
