package mx.lorneno.library.domain.model.transaction

/**
 * Card type to filter transactions by; the name is what the API receives.
 */
enum class CardType {
    CHARGE,
    CREDIT,
    DEBIT,
    PREPAID,
    UNKNOWN
}
