/*
 * Preview lambda with an empty body that only honours the skip check. It emits nothing, and it
 * skips its group when the flags report no change under a skipping composer.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NoContentPreview implements Function2 {
    public static final NoContentPreview INSTANCE = new NoContentPreview();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
