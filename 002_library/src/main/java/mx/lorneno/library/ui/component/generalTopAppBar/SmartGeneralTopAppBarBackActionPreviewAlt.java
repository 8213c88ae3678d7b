/*
 * Renders SmartGeneralTopAppBarBackAction with a null modifier, a null icon, a zero tint and a
 * click handler that does nothing. invoke converts the boxed flags and calls content. content
 * skips when permitted; otherwise it caches the handler under a replace group, so recompositions
 * reuse one function object.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmartGeneralTopAppBarBackActionPreviewAlt implements Function2 {
    public static final SmartGeneralTopAppBarBackActionPreviewAlt INSTANCE = new SmartGeneralTopAppBarBackActionPreviewAlt();

    public static final Unit noOpClick() {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // Skips only when masking with 0xb leaves 2, as for changed = 2 or 6, and the composer is
        // skipping. Any other value renders.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = null;
            ImageVector icon = null;
            long tint = 0L;
            composer.startReplaceGroup(769791120);
            Object remembered;
            // The empty marker shows up only on the first pass. The reference stored then is what
            // every later pass reads.
            if ((remembered = composer.rememberedValue()) == Composer.Companion.getEmpty()) {
                composer.updateRememberedValue(remembered = (Function0) SmartGeneralTopAppBarBackActionPreviewAlt::noOpClick);
            }
            Function0 onClick = (Function0) remembered;
            // Ends the group that holds the cached handler. It must be paired with the start call
            // above.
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
