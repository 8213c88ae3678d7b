/*
 * Lays out the pay-with-points screen as a Material 3 Scaffold. A TopAppBarContent built from the
 * actions object fills the top bar slot, and a SmartPaymentPointsContent2 built from the same
 * actions and the shared MutableState fills the body. Both slots are remembered composable
 * lambdas, and on a skippable recomposition the whole scaffold is skipped.
 */
package mx.lorneno.library.ui.smart.payWithPoints;

import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PayWithPointsScaffold implements Function2 {
    public final SmartPaymentPointsActions actions;
    /**
     * Passed only to the body content, never to the top bar.
     */
    public final MutableState state;

    public PayWithPointsScaffold(SmartPaymentPointsActions smartPaymentPointsActions, MutableState state) {
        this.actions = smartPaymentPointsActions;
        this.state = state;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            ScaffoldKt.Scaffold_TvnljyQ(null, ComposableLambdaKt.rememberComposableLambda(493539423, true, new TopAppBarContent(this.actions), composer, 54), null, null, null, 0, 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(-1846252684, true, new SmartPaymentPointsContent2(this.actions, this.state), composer, 54), composer, 805306416, 509);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
