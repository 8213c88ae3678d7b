/*
 * Renders CustomerInfoBox as a preview sample, passing null, zero or 0.0f for every parameter.
 * Composition is skipped when the changed flags report nothing new and the composer allows it.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CustomerInfoBoxPreview implements Function2 {
    public static final CustomerInfoBoxPreview INSTANCE = new CustomerInfoBoxPreview();

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // No remembered state or replace group is needed here, because no lambda is passed in.
            CustomerInfoBoxKt.CustomerInfoBox_3nv_wGs(null, 0, null, 0L, 0.0f, 0.0f, null, composer, 0, 127);
        }
        return Unit.INSTANCE;
    }
}
