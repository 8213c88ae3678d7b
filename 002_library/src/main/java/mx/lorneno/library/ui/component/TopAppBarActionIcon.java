/*
 * Draws the icon for one entry in a list of CustomerTopAppBarActions. It takes the vector and
 * content description from the element at the stored index and applies the stored tint.
 */
package mx.lorneno.library.ui.component;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopAppBarActionIcon implements Function2 {
    /**
     * Each element read is cast to CustomerTopAppBarActions, so any other element type throws
     * ClassCastException when drawn.
     */
    public final List actions;
    public final int index;
    public final long tint;

    public TopAppBarActionIcon(List list, int i, long j) {
        this.actions = list;
        this.index = i;
        this.tint = j;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The element is looked up at draw time, so index must be within the list's bounds
            // then or get throws.
            IconKt.Icon_ww6aTOc(((CustomerTopAppBarActions) this.actions.get(this.index)).getImageVector(), ((CustomerTopAppBarActions) this.actions.get(this.index)).getContentDescription(), null, this.tint, composer, 0, 4);
        }
        return Unit.INSTANCE;
    }
}
