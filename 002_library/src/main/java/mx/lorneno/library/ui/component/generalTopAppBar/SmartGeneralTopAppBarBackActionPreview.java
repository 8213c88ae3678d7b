/*
 * Renders SmartGeneralTopAppBarBackAction with a null modifier, a null icon, a zero tint and a
 * click handler that does nothing. invoke unboxes the flags and calls content. content either
 * skips the group, or remembers the handler in a replace group and then makes the call, so the
 * same handler object is passed on every recomposition.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmartGeneralTopAppBarBackActionPreview implements Function2 {
    public static final SmartGeneralTopAppBarBackActionPreview INSTANCE = new SmartGeneralTopAppBarBackActionPreview();

    public static final Unit noOpClick() {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // The masked flags must equal exactly 2. For example, changed = 6 yields 2 and skips when
        // the composer is skipping, while 5 yields 1 and renders.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier modifier = null;
            ImageVector icon = null;
            long tint = 0L;
            composer.startReplaceGroup(1754028690);
            Object remembered;
            // Only the first composition sees the empty marker. From then on the stored reference
            // is returned.
            if ((remembered = composer.rememberedValue()) == Composer.Companion.getEmpty()) {
                composer.updateRememberedValue(remembered = (Function0) SmartGeneralTopAppBarBackActionPreview::noOpClick);
            }
            Function0 onClick = (Function0) remembered;
            // Closes the group that scopes the remembered slot. The group must be closed before
            // the composable call below.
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
