/*
 * A singleton Function2 that renders SmartGeneralTopAppBarTitleString with the literal text "Back
 * Navigation" and null or zero for the remaining arguments. It calls skipToGroupEnd instead when
 * the flags masked with 0xb equal 2 and the composer is skipping.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SmartGeneralTopAppBarBackTitle implements Function2 {
    public static final SmartGeneralTopAppBarBackTitle INSTANCE = new SmartGeneralTopAppBarBackTitle();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SmartGeneralTopAppBarTitleStringKt.SmartGeneralTopAppBarTitleString_oSy8eDM(null, "Back Navigation", null,
                    0, 0, 0, composer, 48, 61);
        }
        return Unit.INSTANCE;
    }
}
