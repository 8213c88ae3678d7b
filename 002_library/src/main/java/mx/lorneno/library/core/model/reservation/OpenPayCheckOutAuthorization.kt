/*
 * Immutable authorization result holding response strings and whether a message was sent.
 */
package mx.lorneno.library.core.model.reservation

/**
 * Equality compares all six fields, including operationDate kept as unparsed text.
 */
data class OpenPayCheckOutAuthorization(
    val authorization: String,
    val rrn: String,
    val responseCode: String,
    val postDataCode: String,
    val operationDate: String,
    val messageSent: Boolean,
)
