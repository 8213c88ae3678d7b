/*
 * Preview lambda for TargetPayWithPointsScreen, built like the customer preview. The invoke method
 * forwards to content, which gives the screen a remembered callback that ignores the selected
 * flag.
 */
package mx.lorneno.library.ui.payWithPoints;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TargetPayWithPointsPreview implements Function2 {
    public static final TargetPayWithPointsPreview INSTANCE = new TargetPayWithPointsPreview();

    public static final Unit ignoreSelection(boolean selected) {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            // The calls to startReplaceGroup and endReplaceGroup bracket the remember call, tying
            // its slot position to this fixed key. Removing either call leaves the composer's
            // groups unbalanced.
            composer.startReplaceGroup(-1443348060);
            Object rememberedValue = composer.rememberedValue();
            // The slot is empty only on the first composition. Storing the lambda then means each
            // recomposition gets back the same Function1 rather than a new one.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function1<Boolean, Unit>) selected -> ignoreSelection(selected);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 onSelected = (Function1) rememberedValue;
            composer.endReplaceGroup();
            TargetPayWithPointsScreenKt.TargetPayWithPointsScreen(onSelected, composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        content((Composer) composerArg, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
