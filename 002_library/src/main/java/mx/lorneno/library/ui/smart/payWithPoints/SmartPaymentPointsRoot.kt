/*
 * Builds the screen's root content by creating the close-confirmation flag, storing it on the
 * activity and turning screen callbacks into activity or ViewModel calls. The screen reads the
 * flag while the activity can change it, so both share one state object. Point choices and
 * cancellation go through the ViewModel, whose state is then collected elsewhere.
 */
package mx.lorneno.library.ui.smart.payWithPoints

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import mx.lorneno.library.ui.theme.OpenPayCustomersTheme

/**
 * Root content of the Smart Payment Points screen.
 *
 * It remembers the close confirmation state on the activity and shows
 * [SmartPaymentPointsScreen] in the Openpay customers theme, wiring the screen's
 * actions (close, use points, skip points, cancel) to the activity and its ViewModel.
 *
 * @property activity The SmartPaymentPointsActivity that hosts this screen
 */
class SmartPaymentPointsRoot(private val activity: SmartPaymentPointsActivity) {

    /**
     * The flag starts false, so no close dialog shows on first display.
     */
    private fun createCloseConfirmationState(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

    @Composable
    fun content() {

        // rememberSaveable keeps one state object across recompositions and restores it after
        // configuration changes, and assigning it here on each composition keeps the activity
        // pointed at the state the screen draws from.
        activity.closeConfirmationState = rememberSaveable { createCloseConfirmationState() }
        OpenPayCustomersTheme {
            // The close icon only asks the activity to confirm, while the other actions go
            // straight to the ViewModel.
            SmartPaymentPointsScreen(
                actions = SmartPaymentPointsActions(
                    onCloseIconPressed = { activity.showCloseConfirmation() },
                    onPositiveActionPressed = { activity.viewModel.onPointsSelected(true) },
                    onNegativeActionPressed = { activity.viewModel.onPointsSelected(false) },
                    onBottomSheetPositivePressed = { activity.viewModel.onCancelSelected() }
                ),
                closeConfirmationShow = activity.closeConfirmationState
            )
        }
    }
}
