/*
 * Transaction record with id, retrieval reference, subtype, folios, stay dates and an isQps flag;
 * all dates are plain strings.
 */
package mx.lorneno.library.core.model.reservation

data class OpenPayReauthorization(
    val idTransaction: Long,
    val retrievalReferenceNumber: String,
    val transactionSubtype: String,
    val creationDate: String,
    val updateDate: String,
    val internalFolio: String,
    val checkInDate: String,
    val checkOutDate: String,
    val roomFolio: String,
    val isQps: Boolean,
)
