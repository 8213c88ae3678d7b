/*
 * Composable lambda singleton that supplies the top bar for the pay-with-points customer screen: a
 * CustomerCustomTopAppBar whose title comes from a string resource.
 */
package mx.lorneno.library.ui.payWithPoints;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;
import mx.lorneno.library.ui.component.CustomerCustomTopAppBarKt;

public final class CustomerTopAppBarContent implements Function2 {
    public static final CustomerTopAppBarContent INSTANCE = new CustomerTopAppBarContent();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 11) != 2 || !composer.getSkipping()) {
            // The "app_bar" test tag lets UI tests find this bar. All other optional arguments are
            // left as null, false or zero.
            CustomerCustomTopAppBarKt.CustomerCustomTopAppBar_Z2rwAZA(TestTagKt.testTag(Modifier.Companion, "app_bar"), StringResources_androidKt.stringResource(R.string.pay_with_points_customer_title, composer, 0), null, false, null, 0L, 0L, 0.0f, null, null, composer, 3078, 1012);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
