/*
 * Preview lambda showing the general top app bar with only its title slot filled.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DefaultTopAppBarPreview implements Function2 {
    public static final DefaultTopAppBarPreview INSTANCE = new DefaultTopAppBarPreview();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 11) != 2 || !composer.getSkipping()) {
            // The title is the shared singleton lambda from
            // ComposableSingletons$SmartGeneralTopAppBarTitlePainterKt. The slot that
            // ActionsPreview fills with its action list is passed as null here, so this preview
            // shows a bar with no actions.
            SmartGeneralTopAppBarParams smartGeneralTopAppBarParams = new SmartGeneralTopAppBarParams(null, 0.0f, ComposableSingletons$SmartGeneralTopAppBarTitlePainterKt.INSTANCE.getLambda_1$library_minApi24Release(), null, null, 27, null);
            SmartGeneralTopAppBarKt.SmartGeneralTopAppBar_iJQMabo(smartGeneralTopAppBarParams, 0L, composer, 8, 2);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
