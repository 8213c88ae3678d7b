/*
 * Horizontal placement choices for one printed text line.
 */
package mx.lorneno.library.core.model.smart.request

enum class OpenpayLineAlignment {
    LEFT, CENTER, RIGHT
}
