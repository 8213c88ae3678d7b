/*
 * Theme wrapper that works like PayWithPointsThemedContent, but its body is
 * TargetPointsSelectionContent for the activity, remembered under its own key.
 */
package mx.lorneno.library.ui.payWithPoints;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ThemesKt;

public final class PayWithPointsThemedContentAlt implements Function2 {
    public final PayWithPointsActivity activity;

    public PayWithPointsThemedContentAlt(PayWithPointsActivity payWithPointsActivity) {
        this.activity = payWithPointsActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 11) != 2 || !composer.getSkipping()) {
            // The activity reference is captured when this wrapper is built. The theme renders the
            // remembered lambda as its content, or the whole group is skipped when the flags show
            // no change and the composer is skipping.
            ThemesKt.OpenPayCustomersTheme((Function2) ComposableLambdaKt.rememberComposableLambda(1619693710, true, (Function2<Composer, Integer, Unit>) (contentComposer, contentChanged) -> {
                new TargetPointsSelectionContent(this.activity).content(contentComposer, contentChanged);
                return Unit.INSTANCE;
            }, composer, 54), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
