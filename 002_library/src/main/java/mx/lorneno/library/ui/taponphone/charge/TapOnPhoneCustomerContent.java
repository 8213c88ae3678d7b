/*
 * Supplies the tap-on-phone charge screen under the customer theme. When invoked it wraps a
 * ChargeScreenHost built from the held activity in a remembered composable lambda and passes it to
 * OpenPayCustomersTheme. On a skippable recomposition it skips the group.
 */
package mx.lorneno.library.ui.taponphone.charge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ThemesKt;

public final class TapOnPhoneCustomerContent implements Function2 {
    public final TapOnPhoneCreateChargeActivity activity;

    public TapOnPhoneCustomerContent(TapOnPhoneCreateChargeActivity tapOnPhoneCreateChargeActivity) {
        this.activity = tapOnPhoneCreateChargeActivity;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Function2 entry used by Compose: casts the composer, unboxes the change flags and always
        // returns Unit.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            ChargeScreenHost host = new ChargeScreenHost(this.activity);
            Function2<Composer, Integer, Unit> block = (c, ch) -> {
                host.Content(c, ch);
                return Unit.INSTANCE;
            };
            ThemesKt.OpenPayCustomersTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-1235225515, true, block, composer, 54), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
