/*
 * Pairs a transaction id with a tc string; equality compares both values.
 */
package mx.lorneno.library.domain.model.eglobal

data class TerminalCapacity(
    val transactionId: String,
    val tc: String
)
