/*
 * Collects the view model's UI state and hands each emission to
 * DigitalSignatureEncodedImageCollector for the activity.
 */
package mx.lorneno.library.ui.signature

private class ObserveSignatureUiState(
    private val activity: DigitalSignatureActivity
) {
    suspend fun observeUiState() {
        activity.viewModel.uiState.collect(DigitalSignatureEncodedImageCollector(activity))
    }
}
