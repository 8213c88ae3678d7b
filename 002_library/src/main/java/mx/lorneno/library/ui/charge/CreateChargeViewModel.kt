/*
 * Runs a terminal charge through the SDK's Bluetooth controller and turns each controller result
 * into state the app can observe. A charge starts with executeCharge; when the controller pauses
 * for points, plans or a signature, ChargeCallbackImpl stores the pending createCharge and posts a
 * ChargeUiState, and the user's answer resumes the charge through the matching response method
 * using that stored value. Every controller result, first or resumed, passes through
 * evalChargeResult, which posts either an intermediate or a final IntegratorUpdateState. Two
 * streams are kept apart: uiState drives the library's own screens, while integratorUpdateState
 * reports progress to the integrating app.
 */
package mx.lorneno.library.ui.charge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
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
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.ProcessingStep
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.geopagos.GeopagosChargeRequest
import mx.lorneno.library.domain.util.Result
import mx.lorneno.library.domain.util.getSuccessData
import mx.lorneno.library.ui.selector.SelectorTypeEnum

class CreateChargeViewModel(
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
  /**
   * Set only by ChargeCallbackImpl when a pause step arrives, so the three response methods must
   * not be called before that callback fires, or reading it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var createCharge: CreateCharge

  /**
   * Set by ChargeCallbackImpl when the Geopagos reader asks for an account type or installments;
   * the EMV card choice needs none.
   */
  var geopagosChargeRequest: GeopagosChargeRequest? = null

  private val integratorUpdateStateLiveData = MutableLiveData<IntegratorUpdateState>()
  /**
   * Internal so ChargeCallbackImpl can post to it, and seeded with Idle so an observer gets a
   * value before any step happens.
   */
  internal val uiStateLiveData = MutableLiveData<ChargeUiState>(ChargeUiState.Idle)

  val integratorUpdateState: LiveData<IntegratorUpdateState> get() = integratorUpdateStateLiveData
  val uiState: LiveData<ChargeUiState> get() = uiStateLiveData

  fun executeCharge(
    chargeData: OpenPayTerminalChargeCreation?,
    jwt: String
  ) = viewModelScope.launch {
    // The token is set before the controller call so the charge request carries it; the whole
    // block runs on the injected dispatcher, which defaults to IO.
    withContext(dispatcher) {
      OpenPaySdk.setAuthToken(jwt)

      // A null chargeData skips the charge entirely, and neither stream receives a value.
      chargeData?.let {
        evalChargeResult(
          OpenPaySdk.bluetoothController.executeCharge(
            it,
            ChargeCallbackImpl(this@CreateChargeViewModel)
          )
        )
      }
    }
  }

  fun onPointsModalResponse(
    withPoints: Boolean
  ) = viewModelScope.launch(dispatcher) {
    // Resumes the paused charge with the createCharge saved by the callback, feeding the new
    // result back through the same evaluation as the first call.
    evalChargeResult(
      OpenPaySdk.bluetoothController.onPointsModalResponse(
        createCharge,
        ChargeCallbackImpl(this@CreateChargeViewModel),
        withPoints
      )
    )
  }

  fun onPlansModalResponse(
    plans: Int
  ) = viewModelScope.launch(dispatcher) {
    evalChargeResult(
      OpenPaySdk.bluetoothController.onPlansModalResponse(
        createCharge,
        ChargeCallbackImpl(this@CreateChargeViewModel),
        plans
      )
    )
  }

  fun onSignatureRecorded(
    encodedImage: String
  ) = viewModelScope.launch(dispatcher) {
    evalChargeResult(
      OpenPaySdk.bluetoothController.onSignatureRecorded(
        createCharge,
        encodedImage
      )
    )
  }

  fun onSelectorFragmentResponse(
    selectorType: SelectorTypeEnum,
    value: Any?
  ) = viewModelScope.launch(dispatcher) {
    // A closed selector (null) ends the charge. A choice goes to the waiting reader, and the
    // charge's result then comes through executeCharge; only a refused step is evaluated here.
    if (value == null) {
      integratorUpdateStateLiveData.postValue(
        IntegratorUpdateState.CompleteChargeStatus(
          OpenPayResult.Failure(
            error = OpenPayError.CancelFromUser
          )
        )
      )
    } else {
      val result = OpenPaySdk.bluetoothController.onSelectorResponse(selectorType, value, geopagosChargeRequest)
      if (result is Result.Failure) evalChargeResult(result)
    }
  }

  /**
   * Uses postValue because it can run on the IO dispatcher; back-to-back posts before the main
   * thread runs keep only the last value.
   */
  internal fun evalChargeResult(result: Result<Charge>) {
    when (result) {
      is Result.Success -> when (result.processStep) {
        // A success without a step is treated as a final failure with an Unknown error rather than
        // being ignored.
        null -> {
          integratorUpdateStateLiveData.postValue(
            IntegratorUpdateState.CompleteChargeStatus(
              OpenPayResult.Failure(
                error = OpenPayError.Unknown
              )
            )
          )
        }
        // The only path that ends a charge successfully: the success data is read as a domain
        // Charge and mapped to the library model.
        ProcessingStep.PROCESSED_STEP -> {
          integratorUpdateStateLiveData.postValue(
            IntegratorUpdateState.CompleteChargeStatus(
              OpenPayResult.Success(
                data = OpenPayChargeState.Success(
                  openPayCharge = result.getSuccessData().mapToLibraryModel()
                )
              )
            )
          )
        }
        // Pause steps are posted as UpdateChargeStatus, so the integrator knows the charge is
        // still open and a later result will follow.
        ProcessingStep.PAY_WITH_POINTS_STEP -> {
          integratorUpdateStateLiveData.postValue(
            IntegratorUpdateState.UpdateChargeStatus(
              OpenPayResult.Success(
                data = OpenPayChargeState.Processing(
                  processingStep = OpenPayProcessingStep.PayWithPoints
                )
              )
            )
          )
        }
        ProcessingStep.DIGITAL_SIGN_STEP -> {
          integratorUpdateStateLiveData.postValue(
            IntegratorUpdateState.UpdateChargeStatus(
              OpenPayResult.Success(
                data = OpenPayChargeState.Processing(
                  processingStep = OpenPayProcessingStep.RequireDigitalSign
                )
              )
            )
          )
        }
        ProcessingStep.PAY_WITH_PLANS_STEP -> {
          integratorUpdateStateLiveData.postValue(
            IntegratorUpdateState.UpdateChargeStatus(
              OpenPayResult.Success(
                data = OpenPayChargeState.Processing(
                  processingStep = OpenPayProcessingStep.PayWithPlans
                )
              )
            )
          )
        }
      }
      is Result.Failure -> {
        // Any failure ends the charge, with the domain error mapped to the library's error model.
        integratorUpdateStateLiveData.postValue(
          IntegratorUpdateState.CompleteChargeStatus(
            OpenPayResult.Failure(
              error = result.error.mapToLibraryModel()
            )
          )
        )
      }
    }
  }

  /**
   * States for the library's screens; PayWithPlans carries the plan options the user must choose
   * from, and ShowSelectorFragment the Geopagos reader's options.
   */
  sealed class ChargeUiState {
    object Idle : ChargeUiState()
    object PayWithPoints : ChargeUiState()
    object RequestDigitalSignature : ChargeUiState()
    class PayWithPlans(
      val plans: List<Int>
    ) : ChargeUiState()
    class ShowSelectorFragment(
      val selectorType: SelectorTypeEnum,
      val selectorOptions: List<Any>
    ) : ChargeUiState()
  }

  /**
   * CompleteChargeStatus marks a finished charge, success or failure, while UpdateChargeStatus
   * marks a charge paused at a processing step.
   */
  sealed class IntegratorUpdateState {
    class CompleteChargeStatus(
      val result: OpenPayResult<OpenPayChargeState<OpenPayCharge>>
    ) : IntegratorUpdateState()

    class UpdateChargeStatus(
      val result: OpenPayResult<OpenPayChargeState<OpenPayCharge>>
    ) : IntegratorUpdateState()
  }
}
