/*
 * Renders a disabled CustomerButton sample in Color.White with its last boolean set to true and a
 * no-op click handler. invoke unboxes the changed flags and delegates to content, which skips or
 * composes.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomerButtonWhiteDisabledPreview implements Function2 {
    public static final CustomerButtonWhiteDisabledPreview INSTANCE = new CustomerButtonWhiteDisabledPreview();

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int i) {
        // When the flags show no change and skipping is allowed, the earlier output is kept.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        final Modifier modifier = null;
        final String str = null;
        final long white_0d7_KjU = Color.Companion.getWhite_0d7_KjU();
        final long j = 0;
        // z is false here, the only argument that differs from CustomerButtonWhitePreview.
        final boolean z = false;
        final float f = 0;
        final boolean z2 = true;
        // On the first composition the slot holds the empty sentinel, so the no-op lambda is
        // created and stored; later passes read it back.
        composer.startReplaceGroup(909640316);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return CustomerButtonWhiteDisabledPreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // The argument list matches CustomerButtonWhitePreview except for z.
        CustomerButtonKt.CustomerButton_DanWW_k(modifier, str, white_0d7_KjU, j, z, f, z2, function0, composer, 14180736, 43);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
