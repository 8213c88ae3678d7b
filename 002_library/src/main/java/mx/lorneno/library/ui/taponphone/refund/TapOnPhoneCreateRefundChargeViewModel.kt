/*
 * Drives a tap-on-phone refund and exposes its progress to the UI as a single state flow.
 * executeRefundCharge hands the transaction to the SDK's tap-on-phone controller off the main
 * thread. It passes an inner callback that turns each user notification into an intermediate
 * RefundChargeUiState. When the controller returns, refundCharge replaces the state with a
 * CompleteRefundChargeStatus holding either success or a mapped failure. The callback and
 * cancelProcess share the processingEnabled flag: once a move-card-away notice clears it, later
 * processing or cancelling notices no longer replace the screen.
 */
package mx.lorneno.library.ui.taponphone.refund

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.mapper.mapToLibraryModel
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.taponphone.OpenPayTapOnPhoneRefundChargeState
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.taponphone.NotifyUserItem
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallback
import mx.lorneno.library.domain.model.taponphone.TapOnPhoneCallbackStates
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData

class TapOnPhoneCreateRefundChargeViewModel(
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /** Cleared once the card was asked to move away; blocks further loading updates. */
    private var processingEnabled: Boolean = true

    /**
     * Starts as Idle. Every writer replaces the whole value, so between callback notices and the
     * final result the last update wins.
     */
    internal val uiStateFlow = MutableStateFlow<RefundChargeUiState>(RefundChargeUiState.Idle)

    /**
     * Read-only view of the state; a new collector gets the current value first and then each
     * change.
     */
    val uiState: StateFlow<RefundChargeUiState>
        get() = uiStateFlow.asStateFlow()

    /**
     * Returns the launched Job so the caller can cancel or await it. The coroutine belongs to
     * viewModelScope, so it ends when the ViewModel is cleared.
     */
    fun executeRefundCharge(
        context: Context,
        transactionData: OpenPayTransaction?,
    ): Job = viewModelScope.launch {
        // The suspending controller call runs on the injected dispatcher, which is IO by default
        // and can be swapped, for example in tests.
        RefundChargeDispatchLambda(this@TapOnPhoneCreateRefundChargeViewModel, transactionData, context).invoke()
    }

    /** Runs the refund on the tap-on-phone controller and publishes its outcome. */
    internal suspend fun refundCharge(
        context: Context,
        transaction: OpenPayTransaction,
    ) {
        // Suspends until the controller finishes. In the meantime the fresh callback instance may
        // push intermediate states into uiStateFlow.
        val result = OpenPaySdk.tapOnPhoneController.internalExecuteRefundCharge(
            context,
            transaction,
            TapOnPhoneRefundChargeCallback(),
        )
        // Only a Success at PROCESSED_STEP yields a successful refund, with the success data
        // mapped to the library transaction model.
        when (result) {
            is Result.Success -> when (result.processStep) {
                ProcessingStep.PROCESSED_STEP -> {
                    uiStateFlow.update {
                        RefundChargeUiState.CompleteRefundChargeStatus(
                            result = OpenPayResult.Success(
                                OpenPayTapOnPhoneRefundChargeState.Success(
                                    result.getSuccessData().mapToLibraryModel(),
                                ),
                            ),
                        )
                    }
                }

                // Any step other than a finished process is not a valid refund outcome
                null,
                ProcessingStep.PAY_WITH_POINTS_STEP,
                ProcessingStep.DIGITAL_SIGN_STEP,
                ProcessingStep.PAY_WITH_PLANS_STEP,
                -> {
                    // The success data is not read on this branch, so a Success reporting
                    // DIGITAL_SIGN_STEP, or no step at all, still reaches the UI as
                    // Failure(OpenPayError.Unknown).
                    uiStateFlow.update {
                        RefundChargeUiState.CompleteRefundChargeStatus(
                            result = OpenPayResult.Failure(OpenPayError.Unknown),
                        )
                    }
                }
            }

            is Result.Failure -> {
                // The domain error is mapped to its library counterpart, so the caller still sees
                // which kind of error occurred.
                uiStateFlow.update {
                    RefundChargeUiState.CompleteRefundChargeStatus(
                        result = OpenPayResult.Failure(result.error.mapToLibraryModel()),
                    )
                }
            }
        }
    }

    /**
     * Runs on viewModelScope without switching dispatcher. It sets processingEnabled back to true,
     * so a later refund's processing notices update the screen again, and returns the UI to Idle.
     * It does not cancel the Job returned by executeRefundCharge.
     */
    fun cancelProcess(): Job = viewModelScope.launch {
        processingEnabled = true
        uiStateFlow.update {
            RefundChargeUiState.Idle
        }
    }

    companion object {}

    /**
     * UI state of the refund charge
     * transaction flow
     * **/
    sealed class RefundChargeUiState {
        /** Idle state **/
        object Idle : RefundChargeUiState()

        /**
         * Grouped so that any busy phase can be matched with a single is Processing check.
         */
        sealed class Processing : RefundChargeUiState() {
            object ReadingCard : Processing()

            object Loading : Processing()

            object ProcessingRefund : Processing()
        }

        /**
         * Entering this state also clears processingEnabled inside the callback.
         */
        object MoveCardAway : RefundChargeUiState()

        object BringCardCloser : RefundChargeUiState()

        object SeeDevice : RefundChargeUiState()

        /**
         * Final result of the refund charge
         * **/
        class CompleteRefundChargeStatus(
            val result: OpenPayResult<OpenPayTapOnPhoneRefundChargeState<OpenPayTransaction>>,
        ) : RefundChargeUiState()
    }

    /** Maps tap-on-phone notifications to [RefundChargeUiState] updates **/
    private inner class TapOnPhoneRefundChargeCallback : TapOnPhoneCallback {

        /**
         * Execute [state] on [TapOnPhoneCallbackStates]
         * @param state Current [TapOnPhoneCallbackStates]
         * @see TapOnPhoneCallbackStates.NotifyUser
         * **/
        override fun execute(state: TapOnPhoneCallbackStates) {
            // Only NotifyUser items change the UI state; charge callback states are ignored.
            when (state) {
                is TapOnPhoneCallbackStates.NotifyUser -> {
                    when (state.item) {
                        // Key setup and loading always show Loading, even after the card was asked
                        // to move away.
                        NotifyUserItem.INITIALIZE_KEYS, NotifyUserItem.LOADING -> {
                            uiStateFlow.update {
                                RefundChargeUiState.Processing.Loading
                            }
                        }

                        NotifyUserItem.PROCESSING,
                        NotifyUserItem.CANCELLING,
                        -> {
                            // After MOVE_CARD_AWAY these notices are dropped. MoveCardAway stays
                            // on screen until another item or the final result replaces it.
                            if (processingEnabled) {
                                uiStateFlow.update {
                                    RefundChargeUiState.Processing.Loading
                                }
                            }
                        }

                        NotifyUserItem.PROCESSING_ACTION -> {
                            uiStateFlow.update {
                                RefundChargeUiState.Processing.ProcessingRefund
                            }
                        }

                        NotifyUserItem.BRING_CARD_CLOSER -> {
                            uiStateFlow.update {
                                RefundChargeUiState.BringCardCloser
                            }
                        }

                        NotifyUserItem.MOVE_CARD_AWAY -> {
                            // Cleared before publishing, so a later PROCESSING or CANCELLING
                            // notice cannot overwrite MoveCardAway. Only cancelProcess sets it
                            // back to true.
                            processingEnabled = false
                            uiStateFlow.update {
                                RefundChargeUiState.MoveCardAway
                            }
                        }

                        // The card is still being read here, so the UI shows ReadingCard.
                        NotifyUserItem.DO_NOT_REMOVE_CARD -> {
                            uiStateFlow.update {
                                RefundChargeUiState.Processing.ReadingCard
                            }
                        }

                        NotifyUserItem.SEE_DEVICE -> {
                            uiStateFlow.update {
                                RefundChargeUiState.SeeDevice
                            }
                        }

                        NotifyUserItem.IDLE -> {
                            uiStateFlow.update {
                                RefundChargeUiState.Idle
                            }
                        }
                    }
                }

                is TapOnPhoneCallbackStates.TapOnPhoneChargeCallbackStates -> Unit
            }
        }
    }
}
