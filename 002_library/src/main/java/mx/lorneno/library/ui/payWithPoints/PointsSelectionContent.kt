/*
 * Composes the customer-themed points question and passes the chosen Boolean straight to the
 * activity's view model.
 */
package mx.lorneno.library.ui.payWithPoints

import androidx.compose.runtime.Composable

/** Points-usage question for the customer theme; forwards the selection to the view model. */
private class PointsSelectionContent(private val activity: PayWithPointsActivity) {
    @Composable
    fun content() {
        // activity.viewModel is read when the callback fires, not when the screen composes.
        CustomerPayWithPointsScreen(
            onPayWithPointsSelected = { selected ->
                activity.viewModel.onPointsSelected(selected)
            },
        )
    }
}
