/*
 * Tells whether a tip value is a fixed amount or a percentage.
 */
package mx.lorneno.library.core.model

enum class OpenpayTipType {
    AMOUNT,
    PERCENTAGE
}
