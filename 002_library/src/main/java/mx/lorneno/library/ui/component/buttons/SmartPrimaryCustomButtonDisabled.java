/*
 * Renders SmartPrimaryCustomButton with enabled set to false, a null modifier, null text, zero for
 * both colour longs and a click handler that does nothing. invoke converts the boxed flags and
 * calls content. content skips when the flags permit; otherwise it remembers the handler inside a
 * replace group and then makes the call.
 */
package mx.lorneno.library.ui.component.buttons;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmartPrimaryCustomButtonDisabled implements Function2 {
    public static final SmartPrimaryCustomButtonDisabled INSTANCE = new SmartPrimaryCustomButtonDisabled();

    public static final Unit noOpClick() {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // With changed = 2 or 6, masking with 0xb leaves 2, and a skipping composer then bypasses
        // the call. Any other masked result renders.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = null;
            String text = null;
            long containerColor = 0L;
            long contentColor = 0L;
            // Apart from the two trailing int arguments, this flag is the only difference from
            // SmartPrimaryCustomButtonEnabled.
            boolean enabled = false;
            composer.startReplaceGroup(-1898490559);
            Object remembered;
            // Set only when the slot is empty, which is the first composition. Later passes reuse
            // the stored handler.
            if ((remembered = composer.rememberedValue()) == Composer.Companion.getEmpty()) {
                composer.updateRememberedValue(remembered = (Function0) SmartPrimaryCustomButtonDisabled::noOpClick);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            SmartPrimaryCustomButtonKt.SmartPrimaryCustomButton_Y0xEhic(modifier, text, containerColor, contentColor,
                    enabled, onClick, composer, 196608, 31);
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
