/*
 * Renders PrimaryButton with enabled set to false, a null modifier, null text, zero for both
 * colour longs and a click handler that does nothing. invoke converts the boxed flags and calls
 * content. content either skips the group, or remembers the handler and then makes the call.
 */
package mx.lorneno.library.ui.component.buttons;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrimaryButtonDisabled implements Function2 {
    public static final PrimaryButtonDisabled INSTANCE = new PrimaryButtonDisabled();

    public static final Unit noOpClick() {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = null;
            String text = null;
            long containerColor = 0L;
            long contentColor = 0L;
            // This flag and the two trailing int arguments below are the only differences from
            // PrimaryButtonEnabled.
            boolean enabled = false;
            composer.startReplaceGroup(1523753068);
            Object remembered;
            // A first composition returns the empty marker, so the method reference is stored.
            // Recompositions read it back, which keeps the handler's identity stable.
            if ((remembered = composer.rememberedValue()) == Composer.Companion.getEmpty()) {
                composer.updateRememberedValue(remembered = (Function0) PrimaryButtonDisabled::noOpClick);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            PrimaryCustomButtonKt.PrimaryButton_Y0xEhic(modifier, text, containerColor, contentColor, enabled, onClick,
                    composer, 196608, 31);
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
