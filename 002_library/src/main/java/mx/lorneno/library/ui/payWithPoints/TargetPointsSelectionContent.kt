/*
 * Composes the Target-themed points question and hands the customer's Boolean answer to the
 * activity's view model.
 */
package mx.lorneno.library.ui.payWithPoints

import androidx.compose.runtime.Composable

/**
 * Points-usage question for the Target theme; forwards the selection to the view model.
 */
private class TargetPointsSelectionContent(private val activity: PayWithPointsActivity) {

    @Composable
    fun content() {
        // The answer is true from Confirm or false from dismiss, and system back never produces
        // one because the screen consumes it.
        TargetPayWithPointsScreen(
            onPayWithPointsSelected = { useRedeemPoints ->
                activity.viewModel.onPointsSelected(useRedeemPoints)
            },
        )
    }
}
