package mx.lorneno.library.domain.model

/**
 * Subtypes inherit status "-1" and an empty errorBody unless they override one; only Server and
 * OnTerminal do.
 */
sealed class Error(open val status: String = FAILED_EXECUTION, open val errorBody: String = "") {

    companion object {
        private const val FAILED_EXECUTION = "-1"
    }

    object Unknown : Error()
    object Network : Error()
    /**
     * Plain class, so distinct instances are never equal; match with is, not ==.
     */
    class Server(override val errorBody: String = "") : Error(errorBody = errorBody)
    object NotFound : Error()
    object Unauthorized : Error()
    class OnTerminal(override val status: String = FAILED_EXECUTION) : Error(status = status)
    object TerminalNotConnected : Error()
    object NotImplemented : Error()
    object InvalidAmount : Error()
    object InvalidDigitalSign : Error()
    object PermissionNonGranted : Error()
    object CardExpired : Error()
    object TimeOut : Error()
    object UninitializedKey : Error()
    object InvalidIssuerAuth : Error()
    object CardRetired : Error()
    object DifferentCard : Error()
}
