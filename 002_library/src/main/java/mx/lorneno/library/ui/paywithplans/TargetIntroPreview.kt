/*
 * Shows the target pay-with-plans screen in its intro state inside the IDE preview, with fixed
 * month options and no-op callbacks.
 */
package mx.lorneno.library.ui.paywithplans

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Suppress("UnusedPrivateMember")
@Preview
@Composable
internal fun TargetIntroPreview() {
    // Intro is used as is, with no plan list passed.
    val state = PayWithPlansViewModel.PlansUiState.Intro
    val months = arrayListOf(3, 6, 9, 12)

    TargetPayWithPlansScreen(
        uiState = state,
        plans = months,
        onBackPressedAction = {},
        cancelProcess = {},
        onPayWithPlansSelected = { _ -> },
        onPlanSelected = {},
        onFinishProcess = { _ -> }
    )
}
