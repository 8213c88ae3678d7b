/*
 * A singleton Function2 that calls SmartGeneralTopAppBar with null params and 0L, so the callee's
 * own handling of absent arguments decides the output. It skips instead when the masked change
 * flags equal 2 and the composer is skipping.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SmartGeneralTopAppBarDefault implements Function2 {
    public static final SmartGeneralTopAppBarDefault INSTANCE = new SmartGeneralTopAppBarDefault();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SmartGeneralTopAppBarKt.SmartGeneralTopAppBar_iJQMabo(null, 0L, composer, 0, 3);
        }
        return Unit.INSTANCE;
    }
}
