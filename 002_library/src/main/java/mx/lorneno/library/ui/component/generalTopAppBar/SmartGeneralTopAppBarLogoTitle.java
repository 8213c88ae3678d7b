/*
 * Renders SmartGeneralTopAppBarTitlePainter with the openpay_logotype drawable as a painter and
 * the logo content description string, leaving the first argument null. Both resources are
 * resolved through the composer during composition. When the flags masked with 0xb equal 2 and the
 * composer is skipping, nothing is loaded and skipToGroupEnd is called instead.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;

public final class SmartGeneralTopAppBarLogoTitle implements Function2 {
    public static final SmartGeneralTopAppBarLogoTitle INSTANCE = new SmartGeneralTopAppBarLogoTitle();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SmartGeneralTopAppBarTitlePainterKt.SmartGeneralTopAppBarTitlePainter(null,
                    PainterResources_androidKt.painterResource(R.drawable.openpay_logotype, composer, 0),
                    StringResources_androidKt.stringResource(R.string.general_top_app_bar_content_description_logo,
                    composer, 0), composer, 64, 1);
        }
        return Unit.INSTANCE;
    }
}
