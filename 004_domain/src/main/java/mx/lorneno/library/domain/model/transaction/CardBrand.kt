package mx.lorneno.library.domain.model.transaction

/**
 * Card brand to filter transactions by; the name is what the API receives.
 */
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
    OTHER
}
