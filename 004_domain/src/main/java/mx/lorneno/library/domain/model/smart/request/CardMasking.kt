package mx.lorneno.library.domain.model.smart.request

/**
 * How much of the card number the terminal shows.
 */
enum class CardMasking {
    NO_MASKING,
    SHOW_LAST_FOUR,
    SHOW_FIRST_SIX_LAST_FOUR,
    SHOW_FIRST_EIGHT_LAST_FOUR
}
