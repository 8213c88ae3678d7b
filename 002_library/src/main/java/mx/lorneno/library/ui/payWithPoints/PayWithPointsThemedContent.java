/*
 * Composable lambda that wraps the activity's points-selection content in OpenPayCustomersTheme.
 * On each composition it remembers a composable lambda built from PointsSelectionContent for this
 * activity and passes it to the theme as the themed body.
 */
package mx.lorneno.library.ui.payWithPoints;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ThemesKt;

public final class PayWithPointsThemedContent implements Function2 {
    public final PayWithPointsActivity activity;

    public PayWithPointsThemedContent(PayWithPointsActivity payWithPointsActivity) {
        this.activity = payWithPointsActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 11) != 2 || !composer.getSkipping()) {
            // rememberComposableLambda keeps one lambda instance across recompositions under its
            // fixed key, so the theme does not get a new content object on every pass.
            ThemesKt.OpenPayCustomersTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-254128613, true, (Function2<Composer, Integer, Unit>) (contentComposer, contentChanged) -> {
                new PointsSelectionContent(this.activity).content(contentComposer, contentChanged);
                return Unit.INSTANCE;
            }, composer, 54), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
