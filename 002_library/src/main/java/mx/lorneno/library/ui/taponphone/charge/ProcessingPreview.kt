/*
 * Shows the charge screen in the nested Processing.Loading state with a fixed amount of 123.55, so
 * the loading layout can be checked on its own.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.runtime.Composable
import mx.lorneno.library.core.model.OpenPayCharge
import java.math.BigDecimal

/**
 * Renders the create charge screen in the
 * [TapOnPhoneCreateChargeViewModel.ChargeUiState.Processing.Loading] state with no-op callbacks.
 */
@Composable
internal @Suppress("unused")
fun ProcessingPreview() {
    ProcessingPreview.Content()
}

private object ProcessingPreview {
    @Composable
    fun Content() {
        // The state is the Loading case inside Processing, not Processing itself; the rest of the
        // positional arguments follow the same order as the sibling previews.
        TargetTapOnPhoneCreateChargeScreen(
            TapOnPhoneCreateChargeViewModel.ChargeUiState.Processing.Loading,
            BigDecimal("123.55"),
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
     * These do-nothing handlers exist only to fill the screen's callback slots.
     */
    private fun onBack() = Unit
    private fun onRetry() = Unit
    private fun onPlansSelected(plans: List<Any?>) = Unit
    private fun onPayWithPoints() = Unit
    private fun onSignature() = Unit
    private fun onChargeSuccess(charge: OpenPayCharge) = Unit
    private fun onChargeError(charge: OpenPayCharge) = Unit
}
