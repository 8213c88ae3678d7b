/*
 * Renders SmartHollowButton with a null modifier, null text, null style, a zero colour long and a
 * click handler that does nothing. invoke unboxes the change flags and calls content. content
 * either skips the group, or remembers the handler in a replace group and then calls the button.
 */
package mx.lorneno.library.ui.component.buttons;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmartHollowButtonDefault implements Function2 {
    public static final SmartHollowButtonDefault INSTANCE = new SmartHollowButtonDefault();

    public static final Unit noOpClick() {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // The flags masked with 0xb must equal exactly 2 for the skip. For example, changed = 6
        // skips when the composer is skipping, and changed = 0 always renders.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = null;
            AnnotatedString text = null;
            TextStyle style = null;
            long color = 0L;
            composer.startReplaceGroup(-1317904115);
            Object remembered;
            // The empty marker appears only on the first composition. The reference stored then is
            // returned on every later pass.
            if ((remembered = composer.rememberedValue()) == Composer.Companion.getEmpty()) {
                composer.updateRememberedValue(remembered = (Function0) SmartHollowButtonDefault::noOpClick);
            }
            Function0 onClick = (Function0) remembered;
            // Must follow the startReplaceGroup call above, so that the remembered slot is scoped
            // to that group.
            composer.endReplaceGroup();
            SmartHollowButtonKt.SmartHollowButton_uDo3WH8(modifier, text, style, color, onClick, composer, 24576, 15);
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
