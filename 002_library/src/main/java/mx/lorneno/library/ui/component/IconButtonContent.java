/*
 * Wraps a BackIconContent in a Material 3 IconButton that fires the stored onClick handler. The
 * icon content goes through rememberComposableLambda under a fixed key, so the same lambda object
 * is kept across recompositions. The vector and tint pass unchanged from this object into
 * BackIconContent.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonContent implements Function2 {
    public final Function0 onClick;
    public final ImageVector imageVector;
    public final long tint;

    public IconButtonContent(Function0 function0, ImageVector imageVector, long j) {
        this.onClick = function0;
        this.imageVector = imageVector;
        this.tint = j;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        // Skips when the flags report no change and skipping is allowed.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (this.onClick != null) {
            // The icon button is only shown when a click handler is provided
            IconButtonKt.IconButton(this.onClick, null, false, null, null, ComposableLambdaKt.rememberComposableLambda(-588227423, true, new BackIconContent(this.imageVector, this.tint), composer, 54), composer, 196608, 30);
        }
        // Unit is returned on every path, including when no button was emitted.
        return Unit.INSTANCE;
    }
}
