/*
 * Renders CustomerButton in its enabled state as a preview sample, with a no-op click handler and
 * null, zero or false for the other parameters. The shared INSTANCE unboxes the changed flags in
 * invoke and delegates to content, which either skips or composes.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomerButtonEnabledPreview implements Function2 {
    public static final CustomerButtonEnabledPreview INSTANCE = new CustomerButtonEnabledPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int i) {
        // When the flags match the no-change pattern and the composer allows skipping, nothing is
        // rebuilt.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String str = null;
        final long j = 0;
        final long j2 = 0;
        final boolean z = true;
        final float f = 0;
        final boolean z2 = false;
        // The click lambda is stored in the composer's slot table the first time, so
        // recompositions reuse the same instance.
        composer.startReplaceGroup(-825634344);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return CustomerButtonEnabledPreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // z is true here and false in CustomerButtonDisabledPreview; every other argument,
        // including the two mask integers, is the same in both.
        CustomerButtonKt.CustomerButton_DanWW_k(modifier, str, j, j2, z, f, z2, function0, composer, 12607488, 111);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
