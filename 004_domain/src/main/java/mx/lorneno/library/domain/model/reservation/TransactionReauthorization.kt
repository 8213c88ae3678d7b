package mx.lorneno.library.domain.model.reservation

/**
 * The transaction created by a reauthorization; card, affiliation fields and reauthorization part
 * may be absent.
 */
data class TransactionReauthorization(
    val traceAuditNumber: Int,
    val reverseRetryCount: Int,
    val amount: Double,
    val recurrent: Boolean,
    val useCardPoints: Boolean,
    val isReverseRetry: Boolean,
    val tokenPSEnabled: Boolean,
    val isQps: Boolean,
    val currency: String,
    val reference: String,
    val rrn: String,
    val cardId: String,
    val transactionDate: String,
    val operationType: String,
    val affiliationId: String,
    val processingCode: String,
    val refNumber: String,
    val productType: String,
    val card: ReauthCard?,
    val bbvaAffiliationFields: AffiliationFields?,
    val reauthorization: ReauthorizationInfo?,
)
