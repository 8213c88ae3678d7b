package mx.lorneno.library.domain.model.taponphone

/**
 * Prompts and progress notices shown to the user during a tap-on-phone process.
 */
enum class NotifyUserItem {
    IDLE,
    LOADING,
    INITIALIZE_KEYS,
    DO_NOT_REMOVE_CARD,
    PROCESSING,
    CANCELLING,
    BRING_CARD_CLOSER,
    MOVE_CARD_AWAY,
    SEE_DEVICE,
    PROCESSING_ACTION
}
