/*
 * Composable content that shows the pay button. It holds a visibility flag, a MutableState and a
 * one-argument callback captured at construction, and on each run that is not skipped it forwards
 * all three unchanged to TargetPayWithPlansScreenKt.showPayButton.
 */
package mx.lorneno.library.ui.paywithplans;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PayWithPlansScreenContent implements Function2 {
    public final boolean visible;
    /**
     * Passed by reference, so the creator of this object and showPayButton work with the same
     * state object.
     */
    public final MutableState state;
    public final Function1 callback;

    public PayWithPlansScreenContent(boolean visible, MutableState state, Function1 callback) {
        this.visible = visible;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            TargetPayWithPlansScreenKt.showPayButton(this.visible, this.state, this.callback, composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
