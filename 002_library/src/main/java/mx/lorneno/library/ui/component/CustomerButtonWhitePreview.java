/*
 * Renders an enabled CustomerButton sample in Color.White with its last boolean set to true and a
 * no-op click handler. invoke unboxes the changed flags and passes them to content, which skips or
 * composes.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomerButtonWhitePreview implements Function2 {
    public static final CustomerButtonWhitePreview INSTANCE = new CustomerButtonWhitePreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int i) {
        // Skips when the changed flags report nothing new and the composer allows it.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String str = null;
        // White fills the third position, as green does in CustomerButtonGreenPreview.
        final long white_0d7_KjU = Color.Companion.getWhite_0d7_KjU();
        final long j = 0;
        final boolean z = true;
        final float f = 0;
        // z2 is true here, while the enabled, disabled and green samples all pass false.
        final boolean z2 = true;
        // The click lambda lives in this replace group and is created only when the slot still
        // holds the empty sentinel.
        composer.startReplaceGroup(-597921413);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return CustomerButtonWhitePreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // The mask integers match CustomerButtonWhiteDisabledPreview, since the two samples pass
        // the same set of non-default values.
        CustomerButtonKt.CustomerButton_DanWW_k(modifier, str, white_0d7_KjU, j, z, f, z2, function0, composer, 14180736, 43);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
