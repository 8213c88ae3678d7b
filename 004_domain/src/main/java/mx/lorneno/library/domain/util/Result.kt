package mx.lorneno.library.domain.util

import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.ProcessingStep

/**
 * Outcome of an operation: either data with an optional processing step, or an error.
 */
sealed class Result<out T>{
    /**
     * Data may be null even on success.
     */
    class Success<out T>(
        val data : T?,
        val processStep : ProcessingStep? = null
    ):Result<T>()

    /**
     * Typed Result<Nothing>, so covariance lets one Failure stand for any Result<T>.
     */
    class Failure(
        val error: Error
    ):Result<Nothing>()
}
