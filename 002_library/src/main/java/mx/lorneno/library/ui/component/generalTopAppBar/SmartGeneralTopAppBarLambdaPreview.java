/*
 * Renders SmartGeneralTopAppBar from a params object. Lambdas 1 and 2 from the back-action
 * singleton holder fill the third and fifth constructor slots, and null or zero fill the rest. The
 * whole body is skipped when the change flags masked with 0xb equal 2 and the composer is
 * skipping, as for changed = 2.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SmartGeneralTopAppBarLambdaPreview implements Function2 {
    public static final SmartGeneralTopAppBarLambdaPreview INSTANCE = new SmartGeneralTopAppBarLambdaPreview();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposableSingletons$SmartGeneralTopAppBarBackActionKt singletons = ComposableSingletons$SmartGeneralTopAppBarBackActionKt.INSTANCE;
            SmartGeneralTopAppBarKt.SmartGeneralTopAppBar_iJQMabo(new SmartGeneralTopAppBarParams(null, 0.0F,
                    singletons.getLambda_1$library_minApi24Release(), null,
                    singletons.getLambda_2$library_minApi24Release(), 11, null),
                    0L, composer, 8, 2);
        }
        return Unit.INSTANCE;
    }
}
