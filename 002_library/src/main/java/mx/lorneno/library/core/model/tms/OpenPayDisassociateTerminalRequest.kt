/*
 * Immutable pair of terminal serial and merchant ID, which mapToDomainModel converts to the domain
 * request.
 */
package mx.lorneno.library.core.model.tms

data class OpenPayDisassociateTerminalRequest(val serial: String, val merchantId: String)
