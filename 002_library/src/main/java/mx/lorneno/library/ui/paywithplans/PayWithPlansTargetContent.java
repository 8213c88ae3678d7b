/*
 * Supplies the pay-with-plans content under the target theme. When invoked it wraps a
 * PayWithPlansSheetContainer built from the held activity in a remembered composable lambda. It
 * passes that lambda to OpenPayTargetTheme with false as the first argument, and on a skippable
 * recomposition it skips the group.
 */
package mx.lorneno.library.ui.paywithplans;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ThemesKt;

public final class PayWithPlansTargetContent implements Function2 {
    public final PayWithPlansActivity activity;

    public PayWithPlansTargetContent(PayWithPlansActivity payWithPlansActivity) {
        this.activity = payWithPlansActivity;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            // Only this branch builds a new PayWithPlansSheetContainer; the skip branch leaves the
            // content composed earlier in place.
            ThemesKt.OpenPayTargetTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-747938994, true, (Function2<Composer, Integer, Unit>) (contentComposer, contentChanged) -> {
                new PayWithPlansSheetContainer(this.activity).Content(contentComposer, contentChanged);
                return Unit.INSTANCE;
            }, composer, 54), composer, 48, 1);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
