/*
 * Converts a library app install request into the domain request, passing the application id and
 * file path through unchanged.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.tms.OpenpayInstallTMSApp
import mx.lorneno.library.domain.model.tms.request.InstallTMSAppRequest

internal fun OpenpayInstallTMSApp.mapToDomainModel(): InstallTMSAppRequest {
    return InstallTMSAppRequest(
        applicationId = this.applicationId,
        filePath = this.filePath,
    )
}
