/*
 * Preview lambda that draws the logotype through SmartGeneralTopAppBarTitlePainter with the
 * literal "logo" as its description instead of a string resource. Otherwise it mirrors
 * LogoTitleComposable: it loads the painter through the Composer and renders it, or it skips when
 * the flags show no change and the composer is skipping.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;

public final class LogoTitlePreview implements Function2 {
    public static final LogoTitlePreview INSTANCE = new LogoTitlePreview();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changed).intValue() & 11) != 2 || !composer.getSkipping()) {
            Painter painterResource = PainterResources_androidKt.painterResource(R.drawable.openpay_logotype, composer, 0);
            SmartGeneralTopAppBarTitlePainterKt.SmartGeneralTopAppBarTitlePainter(null, painterResource, "logo", composer, 448, 1);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
