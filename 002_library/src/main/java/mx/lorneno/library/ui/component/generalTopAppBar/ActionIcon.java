/*
 * Composable lambda that draws one trailing action icon. It picks the entry by position from the
 * params' action list and uses that entry's vector, description and colour.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionIcon implements Function2 {
    public final SmartGeneralTopAppBarParams params;
    /**
     * This must be a valid position in params.getActionsList() at the time of the call. An index
     * out of range throws on the first of the three list lookups.
     */
    public final int index;

    public ActionIcon(SmartGeneralTopAppBarParams smartGeneralTopAppBarParams, int i) {
        this.params = smartGeneralTopAppBarParams;
        this.index = i;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 11) != 2 || !composer.getSkipping()) {
            IconKt.Icon_ww6aTOc(this.params.getActionsList().get(this.index).getImageVector(), this.params.getActionsList().get(this.index).getContentDescription(), null, this.params.getActionsList().get(this.index).getIconColor_0d7_KjU(), composer, 0, 4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
