/*
 * Names card kinds, with UNKNOWN when none applies.
 */
package mx.lorneno.library.core.model

enum class CardType {
    CHARGE,
    CREDIT,
    DEBIT,
    PREPAID,
    UNKNOWN
}
