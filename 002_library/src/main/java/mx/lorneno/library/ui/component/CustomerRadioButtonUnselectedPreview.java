/*
 * Renders CustomerRadioButtonWithLabel labelled "Option 1" with both boolean flags false and a
 * no-op click handler. invoke unboxes the changed flags and delegates to content, which skips or
 * composes the sample.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomerRadioButtonUnselectedPreview implements Function2 {
    public static final CustomerRadioButtonUnselectedPreview INSTANCE = new CustomerRadioButtonUnselectedPreview();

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
        final String str = "Option 1";
        final boolean z = false;
        final boolean z2 = false;
        // The no-op lambda is created only when the slot holds the empty sentinel, then stored for
        // reuse.
        composer.startReplaceGroup(-1982783606);
        Object nextContent2 = composer.rememberedValue();
        if (nextContent2 == Composer.Companion.getEmpty()) {
            nextContent2 = new Function0() {
                public final Object invoke() {
                    return CustomerRadioButtonUnselectedPreview.onClick();
                }
            };
            composer.updateRememberedValue(nextContent2);
        }
        Function0 function0 = (Function0) nextContent2;
        composer.endReplaceGroup();
        // z and z2 are both false, and the mask integers differ from those in
        // CustomerRadioButtonSelectedPreview.
        CustomerRadioButtonWithLabelKt.CustomerRadioButtonWithLabel(modifier, str, z, z2, function0, composer, 27696, 5);
    }

    public static final Unit onClick() {
        return Unit.INSTANCE;
    }
}
