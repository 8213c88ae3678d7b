/*
 * Renders a fixed sample of TargetRadioButtonWithLabel in its unselected state, labelled "Option
 * 1" with a click handler that does nothing. The shared INSTANCE unboxes the changed flags in
 * invoke and delegates to content, which skips or composes.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TargetRadioButtonUnselectedPreview implements Function2 {
    public static final TargetRadioButtonUnselectedPreview INSTANCE = new TargetRadioButtonUnselectedPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // Skips recomposition entirely when the flags match the no-change pattern and the composer
        // permits it.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String label = "Option 1";
        final boolean selected = false;
        // The empty-sentinel check makes the click lambda a one-time allocation per composition
        // slot, so the radio button receives a stable handler.
        composer.startReplaceGroup(-532892457);
        Object rememberedOnClick = composer.rememberedValue();
        if (rememberedOnClick == Composer.Companion.getEmpty()) {
            rememberedOnClick = new Function0() {
                public final Object invoke() {
                    return TargetRadioButtonUnselectedPreview.onClick();
                }
            };
            composer.updateRememberedValue(rememberedOnClick);
        }
        Function0 onClick = (Function0) rememberedOnClick;
        composer.endReplaceGroup();
        // The selected flag is false, which is the only argument that differs from
        // TargetRadioButtonSelectedPreview.
        TargetRadioButtonWithLabelKt.TargetRadioButtonWithLabel(modifier, label, selected, onClick, composer, 3504, 1);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
