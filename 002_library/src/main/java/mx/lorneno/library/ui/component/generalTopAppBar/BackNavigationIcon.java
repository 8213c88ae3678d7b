/*
 * Composable lambda that draws a back-navigation icon with a localized description and a tint
 * chosen by the caller. Both values are fixed at construction, so changing either one needs a new
 * instance. Each call either emits one Material3 icon or skips the group.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;

public final class BackNavigationIcon implements Function2 {
    public final ImageVector imageVector;
    /**
     * Compose colour packed into a long, passed to the icon as its tint with no change.
     */
    public final long iconTint;

    public BackNavigationIcon(ImageVector imageVector2, long iconTint) {
        this.imageVector = imageVector2;
        this.iconTint = iconTint;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 11) != 2 || !composer.getSkipping()) {
            ImageVector imageVector2 = this.imageVector;
            IconKt.Icon_ww6aTOc(imageVector2, StringResources_androidKt.stringResource(R.string.menu_item_back_description, composer, 0), null, this.iconTint, composer, 0, 4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
