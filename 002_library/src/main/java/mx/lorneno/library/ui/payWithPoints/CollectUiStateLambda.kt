/*
 * Feeds each view-model UI state to a PointsSelectedCollector and must run in a coroutine.
 */
package mx.lorneno.library.ui.payWithPoints

private class CollectUiStateLambda(private val activity: PayWithPointsActivity) {
    suspend operator fun invoke() {
        activity.viewModel.uiState.collect(
            PointsSelectedCollector(activity)
        )
    }
}
