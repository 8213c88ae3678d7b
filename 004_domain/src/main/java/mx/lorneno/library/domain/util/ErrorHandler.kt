package mx.lorneno.library.domain.util

import mx.lorneno.library.domain.model.Error

/**
 * Interface which provides classes with a method to parse an exception
 * into an error.
 */
interface ErrorHandler {
    /**
     * Get error class using error parser according to selected
     * implementation.
     *
     * @param throwable error thrown
     */
    fun getError(throwable: Throwable): Error
}
