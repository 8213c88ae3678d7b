/*
 * Renders TargetButton in its enabled state as a preview sample, with a no-op click handler and
 * null, zero or false for the other parameters. invoke unboxes the changed flags and delegates to
 * content, which either skips or builds the button.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TargetButtonEnabledPreview implements Function2 {
    public static final TargetButtonEnabledPreview INSTANCE = new TargetButtonEnabledPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int i) {
        // Skips when the flags show no change and the composer allows skipping.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String str = null;
        final boolean z = true;
        final float f = 0;
        final boolean z2 = false;
        final boolean z3 = false;
        // The click lambda is remembered in this replace group, so it is allocated once per
        // composition slot.
        composer.startReplaceGroup(-1404332859);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return TargetButtonEnabledPreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // z is true, the only argument that differs from TargetButtonDisabledPreview; the mask
        // integers are the same in all four TargetButton samples.
        TargetButtonKt.TargetButton__b7W0Lw(modifier, str, z, f, z2, z3, function0, composer, 1573248, 59);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
