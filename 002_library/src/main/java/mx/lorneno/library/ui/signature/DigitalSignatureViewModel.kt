/*
 * Holds the signature screen's state as a StateFlow that moves between Intro, Drawing and
 * DrawingFinished. Encoding runs in viewModelScope and publishes a result that the activity
 * collects.
 */
package mx.lorneno.library.ui.signature

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mx.lorneno.library.ui.util.BitmapImageEncoder
import mx.lorneno.library.ui.util.ImageEncoder

/**
 * Because every constructor parameter has a default, Kotlin generates a no-argument constructor,
 * which ViewModelProvider's default factory can call.
 */
internal class DigitalSignatureViewModel(
    internal val imageEncoder: ImageEncoder = BitmapImageEncoder()
) : ViewModel() {

    internal val uiStateFlow = MutableStateFlow<SignatureUiState>(SignatureUiState.Intro)

    /**
     * Exposed as read-only; only this class and EncodeSignatureBitmap change the state.
     */
    val uiState: StateFlow<SignatureUiState>
        get() = uiStateFlow

    fun drawingStarted() {
        uiStateFlow.update { SignatureUiState.Drawing }
    }

    /**
     * A null bitmap is not encoded and leaves the state as it is. Because StateFlow drops a
     * value equal to the current one, encoding the same string twice in a row emits only once.
     */
    fun generateImage(bitmap: Bitmap?): Job = viewModelScope.launch {
        EncodeSignatureBitmap(bitmap, this@DigitalSignatureViewModel).encode()
    }

    fun resetToIntro() {
        uiStateFlow.update { SignatureUiState.Intro }
    }

    sealed class SignatureUiState {
        object Intro : SignatureUiState()
        object Drawing : SignatureUiState()

        /**
         * This is a data class, so two results holding the same string compare equal.
         */
        data class DrawingFinished(val encodedImage: String) : SignatureUiState()
    }
}
