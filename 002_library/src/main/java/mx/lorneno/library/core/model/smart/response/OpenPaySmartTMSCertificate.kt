package mx.lorneno.library.core.model.smart.response

/**
 * Holds four required non-null strings, including a url, with no defaults.
 */
data class OpenPaySmartTMSCertificate (
    val traceId: String,
    val status: String,
    val url: String,
    val timestamp: String
)
