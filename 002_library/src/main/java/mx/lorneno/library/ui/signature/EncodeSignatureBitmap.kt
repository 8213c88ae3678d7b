/*
 * Compresses an optional signature bitmap to JPEG through the view model's image encoder. When
 * that yields a result, it is published as the DrawingFinished UI state.
 */
package mx.lorneno.library.ui.signature

import android.graphics.Bitmap

import kotlinx.coroutines.flow.update

internal class EncodeSignatureBitmap(
    private val bitmap: Bitmap?,
    private val viewModel: DigitalSignatureViewModel
) {
    suspend fun encode() {
        // A null bitmap skips encoding entirely.
        val encoded = bitmap?.let {
            viewModel.imageEncoder.encode(it, Bitmap.CompressFormat.JPEG)
        }
        // The state only changes once the bitmap has been encoded successfully
        if (encoded != null) {
            viewModel.uiStateFlow.update {
                DigitalSignatureViewModel.SignatureUiState.DrawingFinished(encoded)
            }
        }
    }
}
