package mx.lorneno.library.domain.model.eglobal

/**
 * Local transaction data.
 */
data class LocalTransaction(
    /** Transaction ID. */
    val idTransaction: String,

    /** Transaction data. */
    val transactionData: String,

    /** Transaction tc. */
    val tc: String,

    /** Whether the tc data has been sent. */
    val tcDataSent: Boolean
)
