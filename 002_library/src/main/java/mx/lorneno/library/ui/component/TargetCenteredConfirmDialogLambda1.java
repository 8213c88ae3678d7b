/*
 * Renders TargetCenteredConfirmDialog with a fixed Spanish message, null positive and negative
 * texts and two callbacks that do nothing. invoke unboxes the change flags and hands them to
 * content. content either skips the group, or caches both callbacks in the composer's slot table
 * inside one replace group and then makes the call. Because the callbacks are cached, every
 * recomposition passes the same two function objects.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TargetCenteredConfirmDialogLambda1 implements Function2 {
    public static final TargetCenteredConfirmDialogLambda1 INSTANCE = new TargetCenteredConfirmDialogLambda1();

    /**
     * Returns Unit so that the method reference can serve as a Function0 callback with no effect.
     */
    public static final Unit noOpConfirm() {
        return Unit.INSTANCE;
    }

    public static final Unit noOpDismiss() {
        return Unit.INSTANCE;
    }

    public static void content(Composer composer, int changed) {
        // Masking with 0xb keeps bits 0, 1 and 3. The body is skipped only when the result is
        // exactly 2 and the composer reports skipping: changed = 2 or 6 gives 2, while 3 gives 3
        // and runs.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String message = "¿Deseas ...?";
            String positiveText = null;
            String negativeText = null;
            composer.startReplaceGroup(-772126088);
            Object rememberedConfirm;
            Composer.Companion companion;
            // The slot holds the empty marker only on the first composition, so the reference is
            // stored once and read back on later passes.
            if ((rememberedConfirm = composer.rememberedValue()) == (companion = Composer.Companion).getEmpty()) {
                composer.updateRememberedValue(rememberedConfirm = (Function0) TargetCenteredConfirmDialogLambda1::noOpConfirm);
            }
            Function0 onPositive = (Function0) rememberedConfirm;
            // Moves on to the next replace group and reads its remembered value
            Object rememberedDismiss;
            if ((rememberedDismiss = ReplaceGroupRememberHelper.rememberGroup(composer, -772124712)) == companion.getEmpty()) {
                composer.updateRememberedValue(rememberedDismiss = (Function0) TargetCenteredConfirmDialogLambda1::noOpDismiss);
            }
            Function0 onNegative = (Function0) rememberedDismiss;
            // Closes the group opened above, which holds both cached callbacks. The start and end
            // calls must stay paired.
            composer.endReplaceGroup();
            TargetCenteredConfirmDialogKt.TargetCenteredConfirmDialog(message, positiveText, negativeText, onPositive,
                    onNegative, composer, 27654, 6);
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
