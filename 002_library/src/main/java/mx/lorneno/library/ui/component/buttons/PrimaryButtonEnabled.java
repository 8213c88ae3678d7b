/*
 * Renders PrimaryButton with enabled set to true, a null modifier, null text, zero for both colour
 * longs and a click handler that does nothing. invoke unboxes the flags and delegates to content.
 * content skips when permitted; otherwise it caches the handler in a replace group before the
 * call.
 */
package mx.lorneno.library.ui.component.buttons;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrimaryButtonEnabled implements Function2 {
    public static final PrimaryButtonEnabled INSTANCE = new PrimaryButtonEnabled();

    public static final Unit noOpClick() {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // The skip happens only when the flags masked with 0xb equal 2 and the composer is
        // skipping. For example, changed = 2 skips, and changed = 1 gives 1 and renders.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = null;
            String text = null;
            long containerColor = 0L;
            long contentColor = 0L;
            boolean enabled = true;
            composer.startReplaceGroup(-1263657747);
            Object remembered;
            // The stored handler survives recompositions, so each pass gives PrimaryButton the
            // same function instance rather than a new one.
            if ((remembered = composer.rememberedValue()) == Composer.Companion.getEmpty()) {
                composer.updateRememberedValue(remembered = (Function0) PrimaryButtonEnabled::noOpClick);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            PrimaryCustomButtonKt.PrimaryButton_Y0xEhic(modifier, text, containerColor, contentColor, enabled, onClick,
                    composer, 221184, 15);
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
