/*
 * Renders CustomerRadioButtonWithLabel labelled "Option 1" with both boolean flags false and a
 * no-op click handler. invoke unboxes the changed flags and delegates to content, which skips or
 * composes the sample.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomerRadioButtonUnselectedPreview implements Function2 {
    public static final CustomerRadioButtonUnselectedPreview INSTANCE = new CustomerRadioButtonUnselectedPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // Leaves the earlier output in place when the flags say nothing changed and skipping is
        // allowed.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String label = "Option 1";
        final boolean highlightFirstWord = false;
        final boolean selected = false;
        // The no-op lambda is created only when the slot holds the empty sentinel, then stored for
        // reuse.
        composer.startReplaceGroup(-1982783606);
        Object rememberedOnClick = composer.rememberedValue();
        if (rememberedOnClick == Composer.Companion.getEmpty()) {
            rememberedOnClick = new Function0() {
                public final Object invoke() {
                    return CustomerRadioButtonUnselectedPreview.onClick();
                }
            };
            composer.updateRememberedValue(rememberedOnClick);
        }
        Function0 onClick = (Function0) rememberedOnClick;
        composer.endReplaceGroup();
        // highlightFirstWord and selected are both false, and the mask integers differ from those
        // in CustomerRadioButtonSelectedPreview.
        CustomerRadioButtonWithLabelKt.CustomerRadioButtonWithLabel(modifier, label, highlightFirstWord, selected, onClick, composer, 27696, 5);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
