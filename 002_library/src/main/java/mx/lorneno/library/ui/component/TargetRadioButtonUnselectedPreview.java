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

    public static void content(Composer composer, int i) {
        // Skips recomposition entirely when the flags match the no-change pattern and the composer
        // permits it.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String str = "Option 1";
        final boolean z = false;
        // The empty-sentinel check makes the click lambda a one-time allocation per composition
        // slot, so the radio button receives a stable handler.
        composer.startReplaceGroup(-532892457);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return TargetRadioButtonUnselectedPreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // The selected flag z is false, which is the only argument that differs from
        // TargetRadioButtonSelectedPreview.
        TargetRadioButtonWithLabelKt.TargetRadioButtonWithLabel(modifier, str, z, function0, composer, 3504, 1);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
