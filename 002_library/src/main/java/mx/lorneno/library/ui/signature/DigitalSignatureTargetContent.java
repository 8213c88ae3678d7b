/*
 * Supplies the digital-signature content under the target theme. When invoked it wraps a
 * BottomSheetContentHost built from the held activity in a remembered composable lambda. It passes
 * that lambda to OpenPayTargetTheme with false as the first argument, and on a skippable
 * recomposition it skips the group.
 */
package mx.lorneno.library.ui.signature;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ThemesKt;

public final class DigitalSignatureTargetContent implements Function2 {
    public final DigitalSignatureActivity activity;

    public DigitalSignatureTargetContent(DigitalSignatureActivity digitalSignatureActivity) {
        this.activity = digitalSignatureActivity;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // Generic Function2 entry: casts the composer, unboxes the change flags and returns Unit.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            ThemesKt.OpenPayTargetTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(247256588, true, (Function2<Composer, Integer, Unit>) (contentComposer, contentChanged) -> {
                new BottomSheetContentHost(this.activity).renderContent(contentComposer, contentChanged);
                return Unit.INSTANCE;
            }, composer, 54), composer, 48, 1);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
