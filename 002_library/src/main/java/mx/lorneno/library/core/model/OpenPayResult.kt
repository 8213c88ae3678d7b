package mx.lorneno.library.core.model

/**
 * Sealed class representing the result of an Openpay operation.
 * 
 * This provides a type-safe way to handle success and failure cases.
 */
sealed class OpenPayResult<out T> {
    /**
     * Successful result containing the data.
     */
    class Success<out T : Any>(val data: T) : OpenPayResult<T>()
    
    /**
     * Failed result containing the error.
     */
    class Failure(val error: OpenPayError) : OpenPayResult<Nothing>()
}
