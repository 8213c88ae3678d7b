/*
 * Supplies the smart-charge screen under the customer theme. When invoked it builds a
 * SmartChargeContent around the held activity, remembers it as a composable lambda and passes it
 * to OpenPayCustomersTheme, or skips the group when recomposition can be skipped.
 */
package mx.lorneno.library.ui.smart.charge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ThemesKt;

public final class SmartChargeCustomerContent implements Function2 {
    public final SmartCreateChargeActivity activity;

    public SmartChargeCustomerContent(SmartCreateChargeActivity smartCreateChargeActivity) {
        this.activity = smartCreateChargeActivity;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Called through Function2 by Compose: casts the composer, unboxes the change flags and
        // always returns Unit.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            SmartChargeContent content = new SmartChargeContent(this.activity);
            Function2<Composer, Integer, Unit> block = (c, ch) -> {
                content.invoke(c, ch);
                return Unit.INSTANCE;
            };
            ThemesKt.OpenPayCustomersTheme((Function2) ComposableLambdaKt.rememberComposableLambda(1400051262, true, block, composer, 54), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
