package mx.lorneno.library.domain.model.smart

/**
 * Receives the states of a smart POS charge while it runs.
 */
interface InternalSmartCallback {
    fun execute(state: InternalSmartCallbackStates)
}
