/*
 * Renders CustomerButton in its disabled state as a preview sample, with a no-op click handler and
 * null, zero or false for the remaining parameters. invoke casts and unboxes its arguments and
 * passes them to content, which skips or composes the button.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomerButtonDisabledPreview implements Function2 {
    public static final CustomerButtonDisabledPreview INSTANCE = new CustomerButtonDisabledPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int i) {
        // Leaves the earlier output in place when the flags say nothing changed and skipping is
        // allowed.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String str = null;
        final long j = 0;
        final long j2 = 0;
        final boolean z = false;
        final float f = 0;
        final boolean z2 = false;
        // The empty sentinel marks the first composition; only then is the no-op lambda created
        // and stored.
        composer.startReplaceGroup(681924217);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return CustomerButtonDisabledPreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // z is false, which is the only argument that differs from CustomerButtonEnabledPreview.
        CustomerButtonKt.CustomerButton_DanWW_k(modifier, str, j, j2, z, f, z2, function0, composer, 12607488, 111);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
