/*
 * Maps the request for update package details into the domain model, and maps the returned details
 * back into the library model. Every field is copied as is, with no parsing or defaults.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.tms.OpenPayTMSUpdatePackageDetailsRequest
import mx.lorneno.library.core.model.tms.OpenpayTMSUpdatePackageDetailsResponse
import mx.lorneno.library.domain.tms.TMSUpdatePackageDetailsRequest
import mx.lorneno.library.domain.tms.UpdatePackageDetails

internal fun OpenPayTMSUpdatePackageDetailsRequest.mapToDomainModel(): TMSUpdatePackageDetailsRequest {
    return TMSUpdatePackageDetailsRequest(
        fileName = this.fileName,
        terminalModel = this.terminalModel,
        passwordPos = this.passwordPos,
        idPos = this.idPos,
        serialNumber = this.serialNumber,
    )
}

/**
 * length, eTag, lastModified and contentRange are copied without parsing, so any range or date
 * arithmetic falls to the caller.
 */
internal fun UpdatePackageDetails.mapToLibraryModel(): OpenpayTMSUpdatePackageDetailsResponse {
    return OpenpayTMSUpdatePackageDetailsResponse(
        length = this.length,
        type = this.type,
        date = this.date,
        eTag = this.eTag,
        keepAlive = this.keepAlive,
        lastModified = this.lastModified,
        contentRange = this.contentRange,
    )
}
