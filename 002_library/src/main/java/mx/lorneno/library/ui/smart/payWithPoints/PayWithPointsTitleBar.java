/*
 * Stateless composable that draws the general smart top app bar with the
 * payment_points_title_header string as its title. It captures no state, so one shared INSTANCE is
 * enough for every use.
 */
package mx.lorneno.library.ui.smart.payWithPoints;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;
import mx.lorneno.library.ui.component.generalTopAppBar.SmartGeneralTopAppBarTitleStringKt;

public final class PayWithPointsTitleBar implements Function2 {
    public static final PayWithPointsTitleBar INSTANCE = new PayWithPointsTitleBar();

    public PayWithPointsTitleBar() {
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            // The title is resolved from resources through the composer on each run that is not
            // skipped; the other bar arguments are left null or zero.
            SmartGeneralTopAppBarTitleStringKt.SmartGeneralTopAppBarTitleString_oSy8eDM(null, StringResources_androidKt.stringResource(R.string.payment_points_title_header, composer, 0), null, 0, 0, 0, composer, 0, 61);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
