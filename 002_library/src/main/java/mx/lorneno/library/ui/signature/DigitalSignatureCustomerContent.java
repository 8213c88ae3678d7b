/*
 * Supplies the digital-signature screen under the customer theme. When invoked it wraps a
 * CustomerSignatureScreenContent built from the held activity in a remembered composable lambda
 * and passes it to OpenPayCustomersTheme. On a skippable recomposition it skips the whole group
 * instead of rebuilding.
 */
package mx.lorneno.library.ui.signature;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ThemesKt;

public final class DigitalSignatureCustomerContent implements Function2 {
    public final DigitalSignatureActivity activity;

    public DigitalSignatureCustomerContent(DigitalSignatureActivity digitalSignatureActivity) {
        this.activity = digitalSignatureActivity;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Adapts the generic Function2 call: casts the composer, unboxes the change flags and
        // always returns Unit.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            ThemesKt.OpenPayCustomersTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-141552437, true, (Function2<Composer, Integer, Unit>) (contentComposer, contentChanged) -> {
                new CustomerSignatureScreenContent(this.activity).renderContent(contentComposer, contentChanged);
                return Unit.INSTANCE;
            }, composer, 54), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
