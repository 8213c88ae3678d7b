/*
 * Renders a disabled TargetButton preview sample with a no-op click handler. The arguments match
 * TargetButtonDisabledPreview; only the replace-group key and the lambda's owning class differ.
 * invoke unboxes the changed flags and delegates to content.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TargetButtonDisabledAltPreview implements Function2 {
    public static final TargetButtonDisabledAltPreview INSTANCE = new TargetButtonDisabledAltPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int i) {
        // Skips when the flags report no change and the composer allows skipping.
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
        // This class's own group key keeps its remembered lambda in a slot separate from the other
        // TargetButton samples.
        composer.startReplaceGroup(-1176621720);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return TargetButtonDisabledAltPreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // z is false and the call otherwise equals TargetButtonDisabledPreview's, so both samples
        // draw the same disabled button.
        TargetButtonKt.TargetButton__b7W0Lw(modifier, str, z, f, z2, z3, function0, composer, 1573248, 59);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
