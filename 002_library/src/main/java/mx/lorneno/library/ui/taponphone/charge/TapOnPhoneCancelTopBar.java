/*
 * Draws the target top app bar for cancelling a tap-on-phone charge. The title comes from
 * tap_on_phone_cancel_charge_title, and a single close action pairs the ic_close_black vector with
 * its content description and the captured onClose callback. On a skippable recomposition it skips
 * the group.
 */
package mx.lorneno.library.ui.taponphone.charge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.res.VectorResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;
import mx.lorneno.library.ui.component.TargetCustomTopAppBarKt;
import mx.lorneno.library.ui.component.TargetTopAppBarActions;

public final class TapOnPhoneCancelTopBar implements Function2 {
    /**
     * Not called here; it is stored in the TargetTopAppBarActions and runs only when the bar
     * triggers that action.
     */
    public final Function0 onClose;

    public TapOnPhoneCancelTopBar(Function0 onClose) {
        this.onClose = onClose;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            // A new TargetTopAppBarActions is built on every run that is not skipped, with the
            // icon and both strings resolved through the composer at that time.
            TargetCustomTopAppBarKt.TargetCustomTopAppBar_AFY4PWA(null, StringResources_androidKt.stringResource(R.string.tap_on_phone_cancel_charge_title, composer, 0), 0.0f, null, new TargetTopAppBarActions(VectorResources_androidKt.vectorResource(ImageVector.Companion, R.drawable.ic_close_black, composer, 8), StringResources_androidKt.stringResource(R.string.tap_on_phone_close_action_content_description, composer, 0), this.onClose), null, false, composer, 0, 109);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
