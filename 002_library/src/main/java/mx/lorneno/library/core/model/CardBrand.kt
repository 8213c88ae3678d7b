/*
 * Lists card networks, with OTHER as the catch-all.
 */
package mx.lorneno.library.core.model

enum class CardBrand {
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
