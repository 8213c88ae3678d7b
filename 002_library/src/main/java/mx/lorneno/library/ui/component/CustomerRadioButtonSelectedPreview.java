/*
 * Renders CustomerRadioButtonWithLabel labelled "Option 1" with both boolean flags true and a
 * no-op click handler. The shared INSTANCE unboxes the changed flags in invoke and hands off to
 * content, which skips or composes.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomerRadioButtonSelectedPreview implements Function2 {
    public static final CustomerRadioButtonSelectedPreview INSTANCE = new CustomerRadioButtonSelectedPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // Skips when the flags match the no-change pattern and the composer permits it.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String label = "Option 1";
        final boolean highlightFirstWord = true;
        final boolean selected = true;
        // The click lambda is remembered in this replace group, so the same instance reaches the
        // radio button on every recomposition.
        composer.startReplaceGroup(804623273);
        Object rememberedOnClick = composer.rememberedValue();
        if (rememberedOnClick == Composer.Companion.getEmpty()) {
            rememberedOnClick = new Function0() {
                public final Object invoke() {
                    return CustomerRadioButtonSelectedPreview.onClick();
                }
            };
            composer.updateRememberedValue(rememberedOnClick);
        }
        Function0 onClick = (Function0) rememberedOnClick;
        composer.endReplaceGroup();
        // highlightFirstWord and selected are both true; CustomerRadioButtonUnselectedPreview
        // passes false for both, and its mask integers differ as well.
        CustomerRadioButtonWithLabelKt.CustomerRadioButtonWithLabel(modifier, label, highlightFirstWord, selected, onClick, composer, 28080, 1);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
