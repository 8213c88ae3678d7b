/*
 * Bridges the controller's mid-charge callbacks to the view model. For each pause step it saves
 * the pending createCharge on the view model and then posts the matching screen state, so a screen
 * reacting to that state can call the response method with createCharge already set.
 */
package mx.lorneno.library.ui.charge

import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeCallbackStates

class ChargeCallbackImpl(
  private val viewModel: CreateChargeViewModel
) : ChargeCallback {
  override fun execute(
    state: ChargeCallbackStates
  ) {
    when (state) {
      is ChargeCallbackStates.Eglobal.PayWithPoints -> {
        viewModel.apply {
          // Assigned before the post so the stored charge is present by the time observers see the
          // new state.
          createCharge = state.createCharge

          uiStateLiveData.postValue(
            CreateChargeViewModel.ChargeUiState.PayWithPoints
          )
        }
      }
      is ChargeCallbackStates.Eglobal.RequestDigitalSignature -> {
        viewModel.apply {
          createCharge = state.createCharge

          uiStateLiveData.postValue(
            CreateChargeViewModel.ChargeUiState.RequestDigitalSignature
          )
        }
      }
      is ChargeCallbackStates.Eglobal.PayWithPlans -> {
        viewModel.apply {
          createCharge = state.createCharge

          // The plan list from the callback is passed through unchanged for the screen to offer.
          uiStateLiveData.postValue(
            CreateChargeViewModel.ChargeUiState.PayWithPlans(
              plans = state.plans
            )
          )
        }
      }
      // The library's charge screen has no step that answers the Geopagos reader's choices.
      is ChargeCallbackStates.Geopagos -> Unit
    }
  }
}
