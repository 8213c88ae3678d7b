/*
 * Drives the smart-card charge screen. It holds the card data and starts each step of the charge
 * flow in viewModelScope by handing itself to a separate action or coroutine. It also publishes
 * what the screen should show. Card events arrive through the callback from
 * getSmartChargeCallback, which maps each notification onto one ChargeUiState in uiStateFlow.
 * initializeTransactionData must run before a charge request is built, because readCard and
 * smartCard are lateinit. The screen observes uiState and smartState as StateFlows, and
 * integratorUpdateState as LiveData carrying the final charge result.
 */
package mx.lorneno.library.ui.smart.charge

import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPaySmartVerificationMethod
import mx.lorneno.library.core.model.smart.request.OpenpayReadCardRequest
import mx.lorneno.library.core.model.smart.request.OpenpaySmartChargeRequest
import mx.lorneno.library.core.model.smart.response.OpenpaySmartCard
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.smart.InternalSmartCallback
import mx.lorneno.library.domain.model.smart.InternalSmartCallbackStates
import mx.lorneno.library.domain.model.smart.InternalSmartNotifyUserItem
import mx.lorneno.library.ui.util.BitmapImageEncoder
import mx.lorneno.library.ui.util.ImageEncoder

/**
 * dispatcher is used only by cancelProcess; every other launch runs on viewModelScope's own
 * default dispatcher.
 */
internal class SmartCreateChargeViewModel(
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val imageEncoder: ImageEncoder = BitmapImageEncoder()
) : ViewModel() {
    /**
     * Starts true and is set to false once the reader reports MOVE_CARD_AWAY. Nothing in this
     * class sets it back, so after that PROCESSING and CANCELLING notifications no longer replace
     * the MoveCardAway state with Loading.
     */
    private var processingEnabled: Boolean = true
    internal lateinit var readCard: OpenpayReadCardRequest
    internal lateinit var smartCard: OpenpaySmartCard
    /**
     * Holds the CreateCharge delivered with the PayWithPoints callback state; it stays null until
     * that state arrives.
     */
    private var createCharge: CreateCharge? = null

    internal val _integratorUpdateState = MutableLiveData<IntegratorUpdateState>()
    val integratorUpdateState: LiveData<IntegratorUpdateState> get() = _integratorUpdateState

    /**
     * Starts as Idle. Every write replaces the value with a fixed state and ignores the previous
     * one, so the last notification received decides what is shown.
     */
    internal val uiStateFlow: MutableStateFlow<ChargeUiState> = MutableStateFlow(ChargeUiState.Idle)
    val uiState: StateFlow<ChargeUiState> get() = uiStateFlow.asStateFlow()

    internal val smartStateFlow: MutableStateFlow<SmartState> = MutableStateFlow(SmartState())
    val smartState: StateFlow<SmartState> get() = smartStateFlow.asStateFlow()

    fun initializeTransactionData(
        readCard: OpenpayReadCardRequest,
        smartCard: OpenpaySmartCard
    ) {
        this.readCard = readCard
        this.smartCard = smartCard
    }

    /**
     * Reading readCard or smartCard before initializeTransactionData has run throws
     * UninitializedPropertyAccessException.
     */
    internal fun buildChargeRequest(): OpenpaySmartChargeRequest =
        OpenpaySmartChargeRequest(readCard, smartCard)

    /**
     * Returns the launched Job; the work itself is done by resolveCardPaymentDispatchCoroutine,
     * which receives this view model.
     */
    fun validatePaymentFlow() = viewModelScope.launch {
        resolveCardPaymentDispatchCoroutine()
    }

    fun checkIfCanPayMSI() = viewModelScope.launch {
        LoadMsiPlansAction(viewModel = this@SmartCreateChargeViewModel)(this)
    }

    @VisibleForTesting
    fun executeCharge(withPoints: Boolean, plan: Int = 0) = viewModelScope.launch {
        ProcessChargeStepsAction(
            viewModel = this@SmartCreateChargeViewModel,
            plan = plan,
            withPoints = withPoints
        )()
    }

    @VisibleForTesting
    fun showDigitalSignatureFlow(charge: OpenPayCharge): Boolean {
        // Read modes "90" and "80" also require a signature
        return charge.smartVerificationMethod == OpenPaySmartVerificationMethod.SIGNATURE ||
            charge.smartVerificationMethod == OpenPaySmartVerificationMethod.PIN_OFFLINE_SIGNATURE ||
            charge.card?.readMode == "90" ||
            charge.card?.readMode == "80"
    }

    fun closeDigitalSignatureProcess(openPayCharge: OpenPayCharge) =
        viewModelScope.launch {
            CompleteChargeSuccessAction(
                viewModel = this@SmartCreateChargeViewModel,
                charge = openPayCharge
            )()
        }

    @VisibleForTesting
    fun getSmartChargeCallback(): InternalSmartCallback {
        // Each call builds a fresh callback object, but all instances write to the same
        // uiStateFlow, processingEnabled and createCharge.
        return object : InternalSmartCallback {
            override fun execute(state: InternalSmartCallbackStates) {
                when (state) {
                    is InternalSmartCallbackStates.InternalSmartChargeCallbackStates.PayWithPoints -> {
                        createCharge = state.createCharge
                        uiStateFlow.update { ChargeUiState.PayWithPoints }
                    }

                    is InternalSmartCallbackStates.NotifyUser -> {
                        when (state.notifyUserItem) {
                            InternalSmartNotifyUserItem.IDLE -> {
                                uiStateFlow.update { ChargeUiState.Idle }
                            }

                            // LOADING and INITIALIZE_KEYS always show Loading, unlike PROCESSING
                            // and CANCELLING below, which are gated by processingEnabled.
                            InternalSmartNotifyUserItem.LOADING,
                            InternalSmartNotifyUserItem.INITIALIZE_KEYS -> {
                                uiStateFlow.update { ChargeUiState.Processing.Loading }
                            }

                            InternalSmartNotifyUserItem.PROCESSING,
                            InternalSmartNotifyUserItem.CANCELLING -> {
                                // Example: once MOVE_CARD_AWAY has been seen, a later PROCESSING
                                // event leaves the screen on MoveCardAway instead of switching
                                // back to Loading.
                                if (processingEnabled) {
                                    uiStateFlow.update { ChargeUiState.Processing.Loading }
                                }
                            }

                            InternalSmartNotifyUserItem.BRING_CARD_CLOSER -> {
                                uiStateFlow.update { ChargeUiState.BringCardCloser }
                            }

                            InternalSmartNotifyUserItem.MOVE_CARD_AWAY -> {
                                processingEnabled = false
                                uiStateFlow.update { ChargeUiState.MoveCardAway }
                            }

                            InternalSmartNotifyUserItem.SEE_DEVICE -> {
                                uiStateFlow.update { ChargeUiState.SeeDevice }
                            }

                            InternalSmartNotifyUserItem.PROCESSING_ACTION -> {
                                uiStateFlow.update { ChargeUiState.Processing.ProcessingCharge }
                            }

                            InternalSmartNotifyUserItem.DO_NOT_REMOVE_CARD -> {
                                uiStateFlow.update { ChargeUiState.Processing.ReadingCard }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Continues the charge after the points prompt by passing the user's choice to
     * executeChargeDefaultCoroutine.
     */
    fun onPointsModalResponse(withPoints: Boolean) = viewModelScope.launch {
        executeChargeDefaultCoroutine(
            forceCharge = withPoints
        )
    }

    /**
     * The selected plan value goes unchanged to executeChargeCoroutine.
     */
    fun onMSIPlanSelected(plan: Int) = viewModelScope.launch {
        executeChargeCoroutine(
            plan = plan
        )
    }

    /**
     * Runs on the injected dispatcher, Dispatchers.IO by default, rather than on the main-thread
     * default of viewModelScope.
     */
    fun cancelProcess() = viewModelScope.launch(dispatcher) {
        clearSmartProcess()
    }

    /**
     * bitmap may be null; it is passed as is to encodeSignatureCoroutine together with the charge.
     */
    fun saveSignature(transaction: OpenPayCharge, bitmap: Bitmap?) = viewModelScope.launch {
        encodeSignatureCoroutine(
            bitmap = bitmap,
            charge = transaction
        )
    }

    /**
     * Carries a completed charge's result as an OpenPayResult that wraps
     * OpenPayChargeState<OpenPayCharge>.
     */
    sealed class IntegratorUpdateState {
        internal class CompleteChargeStatus(
            val result: OpenPayResult<OpenPayChargeState<OpenPayCharge>>
        ) : IntegratorUpdateState()
    }

    /**
     * Single-value screen states. Loading, ProcessingCharge and ReadingCard share the Processing
     * parent, so a collector can match all three with one is check.
     */
    sealed class ChargeUiState {
        object Idle : ChargeUiState()
        object PayWithPoints : ChargeUiState()
        object BringCardCloser : ChargeUiState()
        sealed class Processing : ChargeUiState() {
            object Loading : Processing()
            object ProcessingCharge : Processing()
            object ReadingCard : Processing()
        }
        object MoveCardAway : ChargeUiState()

        object SeeDevice : ChargeUiState()
    }

    companion object
}
