/*
 * Records an int as the composer's remembered value and then schedules a block through
 * composer.apply.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class ComposerRememberHelper {
    // Stores the value as remembered and applies the block with the given value
    public static void rememberAndApply(int rememberedValue, Composer composer, int applyValue, Function2 block) {
        // The int is autoboxed, so later rememberedValue reads return an Integer.
        composer.updateRememberedValue(rememberedValue);
        composer.apply(applyValue, block);
    }
}
