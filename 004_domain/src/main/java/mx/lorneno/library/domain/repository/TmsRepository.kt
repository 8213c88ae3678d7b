/*
 * Suspending calls to the TMS, each returning a Result. Logon and close send an already built ISO
 * message with the serial number, the package calls take request objects, and proof of life
 * answers with a Boolean.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.tms.request.ProofOfLifeRequest
import mx.lorneno.library.domain.tms.GetUpdatePackage
import mx.lorneno.library.domain.tms.TMSCloseResponse
import mx.lorneno.library.domain.tms.TMSLogonResponse
import mx.lorneno.library.domain.tms.TMSUpdatePackage
import mx.lorneno.library.domain.tms.TMSUpdatePackageDetailsRequest
import mx.lorneno.library.domain.tms.TMSUpdatePackageInstall
import mx.lorneno.library.domain.tms.UpdatePackageDetails
import mx.lorneno.library.domain.util.Result

/**
 * TMS logon, close, update packages and proof of life.
 */
interface TmsRepository {
    suspend fun sendLogon(isoMessage: String, serialNumber: String): Result<TMSLogonResponse>
    suspend fun sendClose(isoMessage: String, serialNumber: String): Result<TMSCloseResponse>
    suspend fun getUpdatePackageDetails(request: TMSUpdatePackageDetailsRequest): Result<UpdatePackageDetails>
    /**
     * Takes the same GetUpdatePackage type as getUpdatePackageInstall but returns a
     * TMSUpdatePackage.
     */
    suspend fun getUpdatePackage(request: GetUpdatePackage): Result<TMSUpdatePackage>
    suspend fun getUpdatePackageInstall(request: GetUpdatePackage): Result<TMSUpdatePackageInstall>
    suspend fun sendProofOfLife(request: ProofOfLifeRequest): Result<Boolean>
}
