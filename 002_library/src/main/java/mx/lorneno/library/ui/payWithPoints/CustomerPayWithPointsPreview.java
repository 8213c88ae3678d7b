/*
 * Preview lambda for CustomerPayWithPointsScreen. The invoke method unpacks the Composer and the
 * flags and passes them to content. Content remembers a selection callback that does nothing
 * inside a replace group and gives it to the screen, so a selection in the preview has no effect.
 */
package mx.lorneno.library.ui.payWithPoints;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomerPayWithPointsPreview implements Function2 {
    public static final CustomerPayWithPointsPreview INSTANCE = new CustomerPayWithPointsPreview();

    public static final Unit ignoreSelection(boolean selected) {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            // The group key must stay fixed and paired with endReplaceGroup, so the remembered
            // slot lines up on every recomposition.
            composer.startReplaceGroup(1255863218);
            Object rememberedValue = composer.rememberedValue();
            // The slot is empty only on the first composition. The lambda is created once and
            // stored, so later passes reuse the same callback instance and the screen gets a
            // stable argument.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function1<Boolean, Unit>) selected -> ignoreSelection(selected);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 onSelected = (Function1) rememberedValue;
            composer.endReplaceGroup();
            CustomerPayWithPointsScreenKt.CustomerPayWithPointsScreen(onSelected, composer, 6);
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
