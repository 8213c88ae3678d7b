/*
 * Three horizontal placements a printed line can take: left, centre or right.
 */
package mx.lorneno.library.core.model.smart

enum class OpenpayLineAlignment {
    LEFT,
    CENTER,
    RIGHT
}
