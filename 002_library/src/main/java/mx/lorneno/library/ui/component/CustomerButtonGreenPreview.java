/*
 * Renders an enabled CustomerButton sample colored with the theme's green from ColorsKt, with a
 * no-op click handler. invoke unboxes the changed flags and delegates to content, which either
 * skips or builds the button.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ColorsKt;

public final class CustomerButtonGreenPreview implements Function2 {
    public static final CustomerButtonGreenPreview INSTANCE = new CustomerButtonGreenPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int i) {
        // Standard Compose skip guard: unchanged flags plus a skipping composer means the group is
        // skipped.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String str = null;
        // The green value fills the third position, where CustomerButtonEnabledPreview passes 0.
        final long green = ColorsKt.getGreen();
        final long j = 0;
        final boolean z = true;
        final float f = 0;
        final boolean z2 = false;
        // The no-op click lambda is remembered in this group so it is built once and then reused.
        composer.startReplaceGroup(-2105483078);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return CustomerButtonGreenPreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // Because a color is now supplied in the third position, both integer masks differ from
        // those in CustomerButtonEnabledPreview.
        CustomerButtonKt.CustomerButton_DanWW_k(modifier, str, green, j, z, f, z2, function0, composer, 12607872, 107);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
