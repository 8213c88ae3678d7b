/*
 * Stand-in for the Mastercard Sonic SDK's view (com.mastercard.sonic.widget): a plain View that
 * shows its background colour while SonicController "plays" it; no animation or sound.
 */
package com.mastercard.sonic.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

enum class SonicBackground(val color: Int) {
    BLACK(Color.BLACK),
}

class SonicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** The Sonic background last set, or null if none. */
    var sonicBackground: SonicBackground? = null
        private set

    /** True between the start of a play and its completion. */
    var isPlaying: Boolean = false
        internal set

    /** How many plays completed on this view. */
    var playCount: Int = 0
        internal set

    fun setBackground(background: SonicBackground) {
        sonicBackground = background
        setBackgroundColor(background.color)
    }
}
