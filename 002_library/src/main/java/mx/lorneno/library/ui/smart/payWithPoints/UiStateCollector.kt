/*
 * Watches the activity's ViewModel state flow and hands each value to a result collector built for
 * the activity.
 */
package mx.lorneno.library.ui.smart.payWithPoints

/**
 * Collects the UI states emitted by the ViewModel of the Pay with Points screen
 * and hands them to a collector bound to the activity.
 *
 * @property activity The SmartPaymentPointsActivity whose ViewModel is observed.
 */
internal class UiStateCollector(
    private val activity: SmartPaymentPointsActivity
) {
    /**
     * The collector gets the current state first, and this call suspends until the coroutine is
     * cancelled, because a StateFlow never completes.
     */
    suspend fun collectUiState() {
        activity.viewModel.getUiState().collect(
            PayWithPointsResultCollector(activity)
        )
    }
}
