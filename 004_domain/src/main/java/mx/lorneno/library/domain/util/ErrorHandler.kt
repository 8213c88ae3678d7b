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
     * @param exception error thrown
     */
    fun getError(exception: Throwable): Error

    /**
     * Parses a server error body into an error.
     */
    fun getServerErrorByErrorBody(errorBody: String): Error
}
