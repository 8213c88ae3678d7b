/*
 * Shows the charge screen held in the bring-card-closer state with a fixed amount of 1123.55, so
 * the layout can be seen without a view model.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.runtime.Composable
import mx.lorneno.library.core.model.OpenPayCharge
import java.math.BigDecimal

/**
 * Renders the create charge screen in the [TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser]
 * state with no-op callbacks.
 */
@Composable
internal @Suppress("unused")
fun BringCardCloserPreview() {
    BringCardCloserPreview.Content()
}

private object BringCardCloserPreview {
    @Composable
    fun Content() {
        // Arguments are passed by position, so their order must match the screen's parameters:
        // state, amount, then the back, retry, plans, points, signature, success and error
        // handlers.
        TargetTapOnPhoneCreateChargeScreen(
            TapOnPhoneCreateChargeViewModel.ChargeUiState.BringCardCloser,
            BigDecimal("1123.55"),
            { onBack() },
            { onRetry() },
            { onPlansSelected(it) },
            { onPayWithPoints() },
            { onSignature() },
            { onChargeSuccess(it) },
            { onChargeError(it) },
        )
    }

    /**
     * Every handler returns Unit and ignores its argument, so taps in the preview do nothing.
     */
    private fun onBack() = Unit
    private fun onRetry() = Unit
    private fun onPlansSelected(plans: List<Any?>) = Unit
    private fun onPayWithPoints() = Unit
    private fun onSignature() = Unit
    private fun onChargeSuccess(charge: OpenPayCharge) = Unit
    private fun onChargeError(charge: OpenPayCharge) = Unit
}
