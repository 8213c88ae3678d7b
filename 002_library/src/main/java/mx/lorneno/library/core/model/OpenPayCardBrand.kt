/*
 * Holds the same constants, in the same order, as CardBrand.
 */
package mx.lorneno.library.core.model

enum class OpenPayCardBrand {
    VISA,
    AMERICAN_EXPRESS,
    MASTERCARD,
    JCB,
    DINERS,
    CODENSA,
    CARNET,
    MAESTRO,
    UNION_PAY,
    OTHER,
}
