/*
 * Composable lambda singleton that draws the library logotype as a top-app-bar title, with a
 * localized content description so screen readers announce it. Each call takes the Composer and a
 * changed-flag int, then either renders the painter or skips the group.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;

public final class LogoTitleComposable implements Function2 {
    public static final LogoTitleComposable INSTANCE = new LogoTitleComposable();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Masking the flags with 11 and comparing to 2 detects the unchanged case: flags 2 with a
        // skipping composer jump to the group end, while flags 0 give 0, which is not 2, so the
        // body runs.
        if ((((Number) changed).intValue() & 11) != 2 || !composer.getSkipping()) {
            Painter painterResource = PainterResources_androidKt.painterResource(R.drawable.openpay_logotype, composer, 0);
            SmartGeneralTopAppBarTitlePainterKt.SmartGeneralTopAppBarTitlePainter(null, painterResource, StringResources_androidKt.stringResource(R.string.general_top_app_bar_content_description_logo, composer, 0), composer, 64, 1);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
