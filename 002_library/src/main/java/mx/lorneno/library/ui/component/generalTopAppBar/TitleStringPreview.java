/*
 * Preview lambda that renders SmartGeneralTopAppBarTitleString_oSy8eDM on its own with the fixed
 * text "Title", outside any app bar. All other arguments are passed as null or zero, so the title
 * style is shown alone, and the group is skipped like the other previews.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleStringPreview implements Function2 {
    public static final TitleStringPreview INSTANCE = new TitleStringPreview();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 11) != 2 || !composer.getSkipping()) {
            SmartGeneralTopAppBarTitleStringKt.SmartGeneralTopAppBarTitleString_oSy8eDM(null, "Title", null, 0, 0, 0, composer, 48, 61);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
