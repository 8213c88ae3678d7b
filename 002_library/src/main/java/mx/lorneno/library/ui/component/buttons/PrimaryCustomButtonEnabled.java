/*
 * Renders PrimaryCustomButton in its enabled state with a null modifier, null text, zero for both
 * colour longs and a click handler that does nothing. invoke converts the boxed flags and calls
 * content. content skips when the flags allow it; otherwise it caches the handler in a replace
 * group and then makes the call.
 */
package mx.lorneno.library.ui.component.buttons;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrimaryCustomButtonEnabled implements Function2 {
    public static final PrimaryCustomButtonEnabled INSTANCE = new PrimaryCustomButtonEnabled();

    public static final Unit noOpClick() {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // Only a masked value of exactly 2 allows the skip. For example, changed = 6 gives 0b110 &
        // 0b1011 = 2, while 4 gives 0 and renders.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = null;
            String text = null;
            long containerColor = 0L;
            long contentColor = 0L;
            boolean enabled = true;
            composer.startReplaceGroup(16196883);
            Object remembered;
            // Empty only on the first composition. The handler is stored then and read back
            // afterwards, so the button always receives the same object.
            if ((remembered = composer.rememberedValue()) == Composer.Companion.getEmpty()) {
                composer.updateRememberedValue(remembered = (Function0) PrimaryCustomButtonEnabled::noOpClick);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            PrimaryCustomButtonKt.PrimaryCustomButton_Y0xEhic(modifier, text, containerColor, contentColor, enabled,
                    onClick, composer, 221184, 15);
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
