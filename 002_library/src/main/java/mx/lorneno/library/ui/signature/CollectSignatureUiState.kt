/*
 * Collects the view model's UI state and hands each emission to
 * DigitalSignatureDrawingFinishedCollector for the activity.
 */
package mx.lorneno.library.ui.signature

internal class CollectSignatureUiState(
    private val activity: DigitalSignatureActivity
) {
    suspend fun collectUiState() {
        activity.viewModel.uiState.collect(DigitalSignatureDrawingFinishedCollector(activity))
    }
}
