/*
 * Declares the suspend operations of a terminal-management client, each returning a Result so
 * callers branch on success or failure.
 */
package mx.lorneno.library.domain.tms

import mx.lorneno.library.domain.model.tms.request.InstallTMSAppRequest
import mx.lorneno.library.domain.util.Result

/**
 * Terminal-management operations: app install, logon, close and update packages.
 */
interface TMSController {
    suspend fun installApp(request: InstallTMSAppRequest): Result<Boolean>
    suspend fun sendLogOn(request: TMSLogonRequest): Result<TMSLogonResponse>
    suspend fun getUpdatePackageDetails(request: TMSUpdatePackageDetailsRequest): Result<UpdatePackageDetails>
    /**
     * Close reuses the logon request type, so the same credentials and ISO terminal data serve
     * both calls.
     */
    suspend fun sendClose(request: TMSLogonRequest): Result<TMSCloseResponse>
    /**
     * Both package calls take the same GetUpdatePackage request; one yields the file, the other
     * its install descriptor.
     */
    suspend fun getUpdatePackage(request: GetUpdatePackage): Result<TMSUpdatePackage>
    suspend fun getUpdatePackageInstall(request: GetUpdatePackage): Result<TMSUpdatePackageInstall>
}
