/*
 * Moves the composer from one replace group to the next and returns the next group's remembered
 * value.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;

public abstract class ReplaceGroupRememberHelper {
    // Closes the current replace group, opens a new one with the given key and reads its remembered value
    public static Object rememberGroup(Composer composer, int key) {
        // A replace group must already be open, and the caller must later end the one started
        // here.
        composer.endReplaceGroup();
        composer.startReplaceGroup(key);
        return composer.rememberedValue();
    }
}
