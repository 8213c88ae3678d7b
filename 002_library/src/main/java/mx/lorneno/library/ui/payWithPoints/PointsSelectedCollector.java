/*
 * Flow collector that watches the pay-with-points UI state. When the state is PointsSelected, it
 * passes the selection to the owning activity through its returnResult.
 */
package mx.lorneno.library.ui.payWithPoints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PointsSelectedCollector implements FlowCollector {
    public final PayWithPointsActivity activity;

    public PointsSelectedCollector(PayWithPointsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        PayWithPointsViewModel.PayWithPointsUiState payWithPointsUiState = (PayWithPointsViewModel.PayWithPointsUiState) obj;
        // Every other state is ignored, and emit still returns Unit without suspending, so
        // collection goes on.
        if (payWithPointsUiState instanceof PayWithPointsViewModel.PayWithPointsUiState.PointsSelected) {
            this.activity.returnResult(((PayWithPointsViewModel.PayWithPointsUiState.PointsSelected) payWithPointsUiState).getSelected());
        }
        return Unit.INSTANCE;
    }
}
