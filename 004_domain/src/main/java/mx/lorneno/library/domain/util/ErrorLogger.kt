package mx.lorneno.library.domain.util

/**
 * Defines atomic method to offer log capability.
 */
interface ErrorLogger {
    /**
     * Log message.
     *
     * @param message message
     */
    fun log(message: String)
}
