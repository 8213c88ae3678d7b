/*
 * Stateless composable that draws the customer top app bar with the
 * toolbar_payment_sale_reading_card string as its title. It captures nothing, so one shared
 * INSTANCE serves every caller.
 */
package mx.lorneno.library.ui.smart.charge.removeCard;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;
import mx.lorneno.library.ui.component.CustomerCustomTopAppBarKt;

public final class RemoveCardTopAppBar implements Function2 {
    /**
     * Shared singleton; the public constructor also allows other instances, and they behave the
     * same.
     */
    public static final RemoveCardTopAppBar INSTANCE = new RemoveCardTopAppBar();

    public RemoveCardTopAppBar() {
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            // The title is looked up through the composer on each run that is not skipped; the
            // remaining bar arguments are passed as null, false or zero.
            CustomerCustomTopAppBarKt.CustomerCustomTopAppBar_Z2rwAZA(null, StringResources_androidKt.stringResource(R.string.toolbar_payment_sale_reading_card, composer, 0), null, false, null, 0L, 0L, 0.0f, null, null, composer, 3072, 1013);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
