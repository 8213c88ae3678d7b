/*
 * Groups the node-update steps used when a layout node is emitted. The measure policy and the
 * resolved composition locals are written through the runtime's Updater, and the key-hash setter
 * is handed back to the caller.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeSetter {
    // Applies the measure policy and composition locals to the node and returns the key-hash setter
    public static Function2 setNodeUpdates(ComposeUiNode.Companion companion, Composer updater, MeasurePolicy measurePolicy, Composer localUpdater, CompositionLocalMap localMap) {
        // The measure policy and the locals are written through separate Composer arguments;
        // callers may pass the same composer for both.
        Updater.set_impl(updater, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl(localUpdater, localMap, companion.getSetResolvedCompositionLocals());
        // The key-hash setter is returned rather than applied, so the caller must still apply it
        // with its own hash.
        return companion.getSetCompositeKeyHash();
    }
}
