/*
 * Draws a Material 3 Icon from the stored vector, tinted with the stored color and labelled with
 * the localized back_content_description string. It serves as a composable lambda body, so invoke
 * receives the Composer and changed flags as plain Objects and casts them.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;

public final class BackIconContent implements Function2 {
    public final ImageVector imageVector;
    public final long tint;

    public BackIconContent(ImageVector imageVector, long j) {
        this.imageVector = imageVector;
        this.tint = j;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The description is resolved through stringResource on each composition, so it
            // follows the current locale.
            IconKt.Icon_ww6aTOc(this.imageVector, StringResources_androidKt.stringResource(R.string.back_content_description, composer, 0), null, this.tint, composer, 0, 4);
        }
        return Unit.INSTANCE;
    }
}
