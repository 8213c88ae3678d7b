/*
 * Draws a TargetTopAppBarActions icon at a fixed square size taken from the theme's size_20
 * dimension. The vector and content description come from the stored action, and the tint from the
 * stored color.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.DimensKt;

public final class TopAppBarIcon implements Function2 {
    public final TargetTopAppBarActions action;
    public final long tint;

    public TopAppBarIcon(TargetTopAppBarActions targetTopAppBarActions, long j) {
        this.action = targetTopAppBarActions;
        this.tint = j;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        // Compose's standard skip guard: no change and skipping allowed means nothing is redrawn.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // SizeKt.size_3ABfNKs sets width and height to the same value, so the icon is square
            // whatever the vector's intrinsic size.
            IconKt.Icon_ww6aTOc(this.action.getImageVector(), this.action.getContentDescription(), SizeKt.size_3ABfNKs(Modifier.Companion, DimensKt.getSize_20()), this.tint, composer, 384, 0);
        }
        return Unit.INSTANCE;
    }
}
