/*
 * Renders an enabled TargetButton preview sample with a no-op click handler. The arguments match
 * TargetButtonEnabledPreview; only the replace-group key and the lambda's owning class differ.
 * invoke unboxes the changed flags and passes them to content.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TargetButtonEnabledAltPreview implements Function2 {
    public static final TargetButtonEnabledAltPreview INSTANCE = new TargetButtonEnabledAltPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int i) {
        // Standard skip guard: unchanged flags plus a skipping composer means no work is done.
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
        // The lambda is kept under this class's own group key, so its remembered slot is separate
        // from the other TargetButton samples.
        composer.startReplaceGroup(1610785543);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return TargetButtonEnabledAltPreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // z is true and every other argument is the same as in TargetButtonEnabledPreview, so both
        // samples draw the same button.
        TargetButtonKt.TargetButton__b7W0Lw(modifier, str, z, f, z2, z3, function0, composer, 1573248, 59);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
