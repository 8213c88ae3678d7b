/*
 * Reacts to signature UI states emitted by a flow. Only a DrawingFinished state is acted on: its
 * encoded image goes to the activity's drawingSignatureFinished accessor, and every other state is
 * ignored.
 */
package mx.lorneno.library.ui.signature;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DigitalSignatureDrawingFinishedCollector implements FlowCollector {
    public final DigitalSignatureActivity activity;

    public DigitalSignatureDrawingFinishedCollector(DigitalSignatureActivity digitalSignatureActivity) {
        this.activity = digitalSignatureActivity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast assumes the flow emits only SignatureUiState values; a value of any other type
        // throws ClassCastException.
        DigitalSignatureViewModel.SignatureUiState signatureUiState = (DigitalSignatureViewModel.SignatureUiState) value;
        if (signatureUiState instanceof DigitalSignatureViewModel.SignatureUiState.DrawingFinished) {
            this.activity.drawingSignatureFinished(((DigitalSignatureViewModel.SignatureUiState.DrawingFinished) signatureUiState).getEncodedImage());
        }
        // Returns Unit directly, so collection never suspends here.
        return Unit.INSTANCE;
    }
}
