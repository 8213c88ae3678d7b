/*
 * Closed set of card kinds, with an UNKNOWN member alongside the four named ones.
 */
package mx.lorneno.library.core.model

public enum class OpenPayCardType {
    CHARGE, CREDIT, DEBIT, PREPAID, UNKNOWN
}
