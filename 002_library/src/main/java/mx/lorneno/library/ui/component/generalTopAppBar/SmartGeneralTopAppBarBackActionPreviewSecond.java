/*
 * Renders SmartGeneralTopAppBarBackAction with a null modifier, a null icon, a zero tint and a
 * click handler that does nothing. invoke unboxes the flags and delegates to content. content
 * either skips the group, or remembers the handler in a replace group before the call, so each
 * recomposition passes the same handler object.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmartGeneralTopAppBarBackActionPreviewSecond implements Function2 {
    public static final SmartGeneralTopAppBarBackActionPreviewSecond INSTANCE = new SmartGeneralTopAppBarBackActionPreviewSecond();

    public static final Unit noOpClick() {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // Masking with 0xb keeps bits 0, 1 and 3. The skip needs a result of exactly 2, for
        // example from changed = 2, together with a skipping composer.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = null;
            ImageVector icon = null;
            long tint = 0L;
            composer.startReplaceGroup(997519603);
            Object remembered;
            // Stored only when the slot is empty on the first composition. Later compositions
            // return this same reference.
            if ((remembered = composer.rememberedValue()) == Composer.Companion.getEmpty()) {
                composer.updateRememberedValue(remembered = (Function0) SmartGeneralTopAppBarBackActionPreviewSecond::noOpClick);
            }
            Function0 onClick = (Function0) remembered;
            // Closes the replace group around the remembered slot before the composable is called.
            composer.endReplaceGroup();
            SmartGeneralTopAppBarBackActionKt.SmartGeneralTopAppBarBackAction_cf5BqRc(modifier, icon, tint, onClick,
                    composer, 3072, 7);
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
