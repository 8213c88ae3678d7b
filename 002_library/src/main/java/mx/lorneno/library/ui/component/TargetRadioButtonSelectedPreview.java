/*
 * Renders a fixed sample of TargetRadioButtonWithLabel in its selected state, labelled "Option 1"
 * and given a click handler that does nothing. Compose calls the shared INSTANCE with a Composer
 * and a changed-flags value. invoke unboxes the flags and passes them to content, which either
 * skips or builds the sample.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TargetRadioButtonSelectedPreview implements Function2 {
    public static final TargetRadioButtonSelectedPreview INSTANCE = new TargetRadioButtonSelectedPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // When the changed flags match the no-change pattern and the composer allows skipping, the
        // earlier output is kept and no group is opened.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String label = "Option 1";
        final boolean selected = true;
        // The no-op click lambda is remembered inside this replace group, so it is created only on
        // the first composition and the same instance is passed on every later pass.
        composer.startReplaceGroup(-2040452938);
        Object rememberedOnClick = composer.rememberedValue();
        if (rememberedOnClick == Composer.Companion.getEmpty()) {
            rememberedOnClick = new Function0() {
                public final Object invoke() {
                    return TargetRadioButtonSelectedPreview.onClick();
                }
            };
            composer.updateRememberedValue(rememberedOnClick);
        }
        Function0 onClick = (Function0) rememberedOnClick;
        composer.endReplaceGroup();
        // selected is true here and false in TargetRadioButtonUnselectedPreview; the rest of the
        // argument list is the same in both.
        TargetRadioButtonWithLabelKt.TargetRadioButtonWithLabel(modifier, label, selected, onClick, composer, 3504, 1);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
