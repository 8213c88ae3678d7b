package mx.lorneno.library.domain.model.eglobal

/**
 * TMS certificate reply; data holds the certificate's download address.
 */
data class TMSCertificate(
    val traceId: String,
    val status: String,
    val data: String,
    val timestamp: String
)
