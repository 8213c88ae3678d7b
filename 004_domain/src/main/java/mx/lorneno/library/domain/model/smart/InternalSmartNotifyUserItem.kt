package mx.lorneno.library.domain.model.smart

/**
 * What the user should be told while a smart POS charge runs.
 */
enum class InternalSmartNotifyUserItem {
    IDLE,
    LOADING,
    PROCESSING,
    PROCESSING_ACTION,
    INITIALIZE_KEYS,
    BRING_CARD_CLOSER,
    DO_NOT_REMOVE_CARD,
    MOVE_CARD_AWAY,
    CANCELLING,
    SEE_DEVICE
}
