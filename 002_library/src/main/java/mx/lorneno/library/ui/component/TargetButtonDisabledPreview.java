/*
 * Renders TargetButton in its disabled state as a preview sample, with a no-op click handler and
 * null, zero or false for the other parameters. invoke casts and unboxes its arguments and
 * delegates to content, which skips or composes.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TargetButtonDisabledPreview implements Function2 {
    public static final TargetButtonDisabledPreview INSTANCE = new TargetButtonDisabledPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int i) {
        // Leaves the earlier output in place when nothing changed and skipping is allowed.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String str = null;
        final boolean z = false;
        final float f = 0;
        final boolean z2 = false;
        final boolean z3 = false;
        // On the first composition the slot holds the empty sentinel, so the no-op lambda is built
        // and stored; later passes reuse it.
        composer.startReplaceGroup(103225574);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return TargetButtonDisabledPreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // z is false here; the rest of the call matches TargetButtonEnabledPreview exactly.
        TargetButtonKt.TargetButton__b7W0Lw(modifier, str, z, f, z2, z3, function0, composer, 1573248, 59);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
