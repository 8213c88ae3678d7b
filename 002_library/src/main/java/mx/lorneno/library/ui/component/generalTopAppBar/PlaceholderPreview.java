/*
 * Empty placeholder preview lambda that draws nothing. Its only work is calling skipToGroupEnd
 * when the flags say unchanged and composition is skipping.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaceholderPreview implements Function2 {
    public static final PlaceholderPreview INSTANCE = new PlaceholderPreview();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
