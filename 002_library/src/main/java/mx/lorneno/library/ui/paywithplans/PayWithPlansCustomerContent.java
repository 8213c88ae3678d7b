/*
 * Supplies the pay-with-plans screen's content under the customer theme. When invoked it builds a
 * PayWithPlansContent around the held activity, remembers it as a composable lambda and hands that
 * lambda to OpenPayCustomersTheme. On a skippable recomposition it jumps to the group end instead.
 */
package mx.lorneno.library.ui.paywithplans;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ThemesKt;

public final class PayWithPlansCustomerContent implements Function2 {
    public final PayWithPlansActivity activity;

    public PayWithPlansCustomerContent(PayWithPlansActivity payWithPlansActivity) {
        this.activity = payWithPlansActivity;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Function2 entry point: casts the composer, unboxes the change flags from a Number and
        // always returns Unit.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            ThemesKt.OpenPayCustomersTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-840560160, true, (Function2<Composer, Integer, Unit>) (contentComposer, contentChanged) -> {
                new PayWithPlansContent(this.activity).Content(contentComposer, contentChanged);
                return Unit.INSTANCE;
            }, composer, 54), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
