/*
 * A singleton Function2 that calls TargetInfoBox with null and zero for every argument. It calls
 * skipToGroupEnd instead when the flags masked with 0xb give 2 and the composer is skipping, as
 * for changed = 6.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TargetInfoBoxLambda2 implements Function2 {
    public static final TargetInfoBoxLambda2 INSTANCE = new TargetInfoBoxLambda2();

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
