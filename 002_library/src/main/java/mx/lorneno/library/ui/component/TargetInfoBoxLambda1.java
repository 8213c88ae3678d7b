/*
 * A singleton Function2 that renders TargetInfoBox with null and zero arguments. It skips instead
 * when the flags masked with 0xb equal 2 and the composer is skipping: changed 2 skips, changed 3
 * runs.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TargetInfoBoxLambda1 implements Function2 {
    public static final TargetInfoBoxLambda1 INSTANCE = new TargetInfoBoxLambda1();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TargetInfoBoxKt.TargetInfoBox(null, 0, null, composer, 0, 7);
        }
        return Unit.INSTANCE;
    }
}
