/*
 * Holds the values for one transaction reauthorization: counters, amount, flags and string
 * identifiers as plain fields, with card, affiliation fields and reauthorization detail optional
 * and possibly null.
 */
package mx.lorneno.library.core.model.reservation

/**
 * As a data class with only val properties, instances compare by value and change only through
 * copy().
 */
data class OpenPayTransactionReauthorization(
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
    val card: OpenPayReauthCard?,
    val bbvaAffiliationFields: OpenPayAffiliationFields?,
    val reauthorization: OpenPayReauthorization?
)
