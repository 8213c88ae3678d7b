/*
 * Holds one timestamped signature sample and measures the speed between two samples.
 */
package mx.lorneno.library.ui.component.signature

import kotlin.math.pow

/**
 * Data point for the signature drawing.
 */
class Point(
    val x: Float,
    val y: Float,
    val time: Long
) {
    /**
     * Distance divided by elapsed time: (3,4) two time units after (0,0) gives 2.5. Equal
     * timestamps give infinity or NaN.
     */
    fun velocityFrom(start: Point): Float {
        return Math.sqrt(
            ((x - start.x).toDouble()).pow(2.0) +
                ((y - start.y).toDouble()).pow(2.0)
        ).toFloat() / (time - start.time)
    }
}
