/*
 * Turns pay-with-points UI states from a flow into activity results. A PointsSelectedSmart state
 * passes its selection to the activity's returnResult accessor, a Cancel state calls cancelResult,
 * and any other state is ignored.
 */
package mx.lorneno.library.ui.smart.payWithPoints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PayWithPointsResultCollector implements FlowCollector {
    public final SmartPaymentPointsActivity activity;

    public PayWithPointsResultCollector(SmartPaymentPointsActivity smartPaymentPointsActivity) {
        this.activity = smartPaymentPointsActivity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null state passes the cast but matches neither branch, so it does nothing; a value of
        // another type throws ClassCastException.
        SmartPaymentPointsViewModel.SmartPayWithPointsUiState smartPayWithPointsUiState = (SmartPaymentPointsViewModel.SmartPayWithPointsUiState) value;
        if (smartPayWithPointsUiState instanceof SmartPaymentPointsViewModel.SmartPayWithPointsUiState.PointsSelectedSmart) {
            this.activity.returnResult(((SmartPaymentPointsViewModel.SmartPayWithPointsUiState.PointsSelectedSmart) smartPayWithPointsUiState).getSelected());
        } else if (smartPayWithPointsUiState instanceof SmartPaymentPointsViewModel.SmartPayWithPointsUiState.Cancel) {
            this.activity.cancelResult();
        }
        return Unit.INSTANCE;
    }
}
