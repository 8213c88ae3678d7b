/*
 * Composable that shows the Visa branding component and passes it the captured one-argument
 * callback unchanged. On a skippable recomposition it only skips its group.
 */
package mx.lorneno.library.ui.taponphone.charge;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.component.cardsbranding.VisaBrandingComponentKt;

public final class TapOnPhoneVisaBranding implements Function2 {
    /**
     * Set once at construction and handed to VisaBrandingComponent on every run that is not
     * skipped.
     */
    public final Function1 callback;

    public TapOnPhoneVisaBranding(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            VisaBrandingComponentKt.VisaBrandingComponent(this.callback, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
