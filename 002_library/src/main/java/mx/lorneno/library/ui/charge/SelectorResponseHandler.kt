/*
 * Forwards a selector's raw result to the view model along with its selector type.
 */
package mx.lorneno.library.ui.charge

internal class SelectorResponseHandler(
    private val activity: CreateChargeActivity,
    private val state: CreateChargeViewModel.ChargeUiState
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The captured state must be ShowSelectorFragment, or this cast throws.
        activity.viewModel.onSelectorFragmentResponse(
            (state as CreateChargeViewModel.ChargeUiState.ShowSelectorFragment).selectorType,
            value
        )
    }
}
