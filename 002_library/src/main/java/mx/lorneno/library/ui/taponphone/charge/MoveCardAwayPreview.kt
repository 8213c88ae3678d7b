/*
 * Shows the charge screen held in the move-card-away state with a fixed amount of 123.55, using
 * the same layout and do-nothing handlers as the other state previews.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.compose.runtime.Composable
import mx.lorneno.library.core.model.OpenPayCharge
import java.math.BigDecimal

/**
 * Renders the create charge screen in the [TapOnPhoneCreateChargeViewModel.ChargeUiState.MoveCardAway]
 * state with no-op callbacks.
 */
@Composable
internal @Suppress("unused")
fun MoveCardAwayPreview() {
    MoveCardAwayPreview.Content()
}

private object MoveCardAwayPreview {
    @Composable
    fun Content() {
        // The handlers are positional, in the same order as the other previews; a change to the
        // screen's parameter list must be made in all of them.
        TargetTapOnPhoneCreateChargeScreen(
            TapOnPhoneCreateChargeViewModel.ChargeUiState.MoveCardAway,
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
     * Each handler discards its input and returns Unit.
     */
    private fun onBack() = Unit
    private fun onRetry() = Unit
    private fun onPlansSelected(plans: List<Any?>) = Unit
    private fun onPayWithPoints() = Unit
    private fun onSignature() = Unit
    private fun onChargeSuccess(charge: OpenPayCharge) = Unit
    private fun onChargeError(charge: OpenPayCharge) = Unit
}
