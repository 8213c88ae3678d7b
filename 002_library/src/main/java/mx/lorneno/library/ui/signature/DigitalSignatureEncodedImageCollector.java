/*
 * Collects signature UI states and acts only on a DrawingFinished state, handing its encoded image
 * to the activity through drawingSignatureFinished. Other states have no effect, and emit always
 * returns Unit without suspending.
 */
package mx.lorneno.library.ui.signature;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DigitalSignatureEncodedImageCollector implements FlowCollector {
    public final DigitalSignatureActivity activity;

    public DigitalSignatureEncodedImageCollector(DigitalSignatureActivity digitalSignatureActivity) {
        this.activity = digitalSignatureActivity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null value passes the cast but fails the instanceof test, so it is ignored; a value of
        // another type throws ClassCastException.
        DigitalSignatureViewModel.SignatureUiState signatureUiState = (DigitalSignatureViewModel.SignatureUiState) value;
        if (signatureUiState instanceof DigitalSignatureViewModel.SignatureUiState.DrawingFinished) {
            this.activity.drawingSignatureFinished(((DigitalSignatureViewModel.SignatureUiState.DrawingFinished) signatureUiState).getEncodedImage());
        }
        return Unit.INSTANCE;
    }
}
