/*
 * Preview lambda that places the text title inside the full top app bar. The title slot is the
 * shared lambda from ComposableSingletons$SmartGeneralTopAppBarTitleStringKt, and the params are
 * passed straight to SmartGeneralTopAppBar_iJQMabo.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleStringLambdaPreview implements Function2 {
    public static final TitleStringLambdaPreview INSTANCE = new TitleStringLambdaPreview();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 11) != 2 || !composer.getSkipping()) {
            // Apart from the title lambda, these params match DefaultTopAppBarPreview, so the two
            // previews differ only in the title content.
            SmartGeneralTopAppBarParams smartGeneralTopAppBarParams = new SmartGeneralTopAppBarParams(null, 0.0f, ComposableSingletons$SmartGeneralTopAppBarTitleStringKt.INSTANCE.getLambda_1$library_minApi24Release(), null, null, 27, null);
            SmartGeneralTopAppBarKt.SmartGeneralTopAppBar_iJQMabo(smartGeneralTopAppBarParams, 0L, composer, 8, 2);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
