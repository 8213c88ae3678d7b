/*
 * A clickable modifier that lets one tap through per interval, so a quick double tap on a button
 * runs its action once.
 */
package mx.lorneno.library.ui.util.extensionFunctions

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

private const val SINGLE_CLICK_INTERVAL_MS = 500L

fun Modifier.clickableSingle(onClick: () -> Unit): Modifier = composed {
    // Time of the last tap let through, null until the first one.
    val lastClick = remember { mutableStateOf<Long?>(null) }
    clickable {
        val now = SystemClock.elapsedRealtime()
        val last = lastClick.value
        if (last == null || now - last >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick.value = now
            onClick()
        }
    }
}
