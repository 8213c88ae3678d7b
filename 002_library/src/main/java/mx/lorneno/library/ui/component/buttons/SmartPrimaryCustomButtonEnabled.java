/*
 * Renders SmartPrimaryCustomButton with enabled set to true, a null modifier, null text, zero for
 * both colour longs and a click handler that does nothing. invoke unboxes the flags and calls
 * content. content either skips the group, or caches the handler in the composer's slot table
 * under a replace group before the call.
 */
package mx.lorneno.library.ui.component.buttons;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmartPrimaryCustomButtonEnabled implements Function2 {
    public static final SmartPrimaryCustomButtonEnabled INSTANCE = new SmartPrimaryCustomButtonEnabled();

    public static final Unit noOpClick() {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // Skipping needs both conditions: the masked flags equal 2 and the composer reports
        // skipping. For example, changed = 3 gives 3 and always renders.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = null;
            String text = null;
            long containerColor = 0L;
            long contentColor = 0L;
            boolean enabled = true;
            composer.startReplaceGroup(-390933438);
            Object remembered;
            // The empty marker appears only when the slot is first used. The reference stored then
            // keeps the handler identical across recompositions.
            if ((remembered = composer.rememberedValue()) == Composer.Companion.getEmpty()) {
                composer.updateRememberedValue(remembered = (Function0) SmartPrimaryCustomButtonEnabled::noOpClick);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            SmartPrimaryCustomButtonKt.SmartPrimaryCustomButton_Y0xEhic(modifier, text, containerColor, contentColor,
                    enabled, onClick, composer, 221184, 15);
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
