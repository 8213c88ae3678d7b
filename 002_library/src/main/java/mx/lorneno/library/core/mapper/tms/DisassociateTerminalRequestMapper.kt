/*
 * Converts the core-layer terminal disassociation request into its domain-layer counterpart.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.tms.OpenPayDisassociateTerminalRequest
import mx.lorneno.library.domain.model.tms.request.DisassociateTerminalRequest

/**
 * Copies serial and merchantId positionally, unchanged and without validation.
 */
fun OpenPayDisassociateTerminalRequest.mapToDomainModel(): DisassociateTerminalRequest =
    DisassociateTerminalRequest(serial, merchantId)
