/*
 * Bridges the controller's mid-charge callbacks to the view model. For each pause step it saves
 * the pending createCharge on the view model and then posts the matching screen state, so a screen
 * reacting to that state can call the response method with createCharge already set.
 */
package mx.lorneno.library.ui.charge

import mx.lorneno.library.R
import mx.lorneno.library.domain.bluetooth.model.geopagos.AccountType
import mx.lorneno.library.domain.bluetooth.model.geopagos.Type
import mx.lorneno.library.domain.model.common.ChargeCallback
import mx.lorneno.library.domain.model.common.ChargeCallbackStates
import mx.lorneno.library.ui.selector.SelectorTypeEnum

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
      is ChargeCallbackStates.Geopagos.SelectEmvCard -> {
        viewModel.uiStateLiveData.postValue(
          CreateChargeViewModel.ChargeUiState.ShowSelectorFragment(
            selectorType = SelectorTypeEnum.CARD_SELECTOR,
            selectorOptions = state.emvCards
          )
        )
      }
      is ChargeCallbackStates.Geopagos.SelectAccountType -> {
        viewModel.apply {
          geopagosChargeRequest = state.chargeRequest

          uiStateLiveData.postValue(
            CreateChargeViewModel.ChargeUiState.ShowSelectorFragment(
              selectorType = SelectorTypeEnum.ACCOUNT_TYPE_SELECTOR,
              selectorOptions = listOf(
                AccountType(R.string.selector_account_type_savings, Type.CA),
                AccountType(R.string.selector_account_type_checking, Type.CC)
              )
            )
          )
        }
      }
      is ChargeCallbackStates.Geopagos.SelectInstallment -> {
        viewModel.apply {
          geopagosChargeRequest = state.chargeRequest

          uiStateLiveData.postValue(
            CreateChargeViewModel.ChargeUiState.ShowSelectorFragment(
              selectorType = SelectorTypeEnum.INSTALLMENT_SELECTOR,
              selectorOptions = state.installments
            )
          )
        }
      }
    }
  }
}
