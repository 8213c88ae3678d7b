@file:Suppress("DEPRECATION")

package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.TmsDataSource
import mx.lorneno.library.domain.model.tms.request.ProofOfLifeRequest
import mx.lorneno.library.domain.repository.TmsRepository
import mx.lorneno.library.domain.tms.GetUpdatePackage
import mx.lorneno.library.domain.tms.TMSCloseResponse
import mx.lorneno.library.domain.tms.TMSLogonResponse
import mx.lorneno.library.domain.tms.TMSUpdatePackage
import mx.lorneno.library.domain.tms.TMSUpdatePackageDetailsRequest
import mx.lorneno.library.domain.tms.TMSUpdatePackageInstall
import mx.lorneno.library.domain.tms.UpdatePackageDetails
import mx.lorneno.library.domain.util.Result

/**
 * Implementation of the TmsRepository interface.
 * This class delegates operations to a TmsDataSource.
 *
 * @param tmsDataSource The data source responsible for TMS-related operations.
 */
class TmsRepositoryImpl(
    private val tmsDataSource: TmsDataSource
) : TmsRepository {

    /**
     * Sends a TMS logon request.
     *
     * @param isoMessage The ISO message to send.
     * @param serialNumber The serial number of the device.
     * @return TMSLogonResponse if successful
     */
    override suspend fun sendLogon(isoMessage: String, serialNumber: String): Result<TMSLogonResponse> {
        // isoMessage and serialNumber are both Strings passed by position. The ISO message is
        // neither built nor parsed here, only forwarded.
        return tmsDataSource.sendLogon(isoMessage, serialNumber)
    }

    /**
     * Sends a TMS close request.
     *
     * @param isoMessage The ISO message to send.
     * @param serialNumber The serial number of the device.
     * @return TMSCloseResponse if successful
     */
    override suspend fun sendClose(isoMessage: String, serialNumber: String): Result<TMSCloseResponse> {
        // This keeps the same message-then-serial order as sendLogon. Swapping them still
        // compiles.
        return tmsDataSource.sendClose(isoMessage, serialNumber)
    }

    /**
     * Gets update package details.
     *
     * @param request The request containing information necessary to obtain the package's details
     * @return UpdatePackageDetails if successful
     */
    override suspend fun getUpdatePackageDetails(request: TMSUpdatePackageDetailsRequest): Result<UpdatePackageDetails> {
        // The request is forwarded unchanged, and no details are cached between calls.
        return tmsDataSource.getUpdatePackageDetails(request)
    }

    /**
     * Gets the update package.
     *
     * @param request The request containing information necessary to obtain the update package
     * @return TMSUpdatePackage if successful
     */
    override suspend fun getUpdatePackage(request: GetUpdatePackage): Result<TMSUpdatePackage> {
        // This shares the GetUpdatePackage request type with getUpdatePackageInstall, so one
        // request instance can serve both calls.
        return tmsDataSource.getUpdatePackage(request)
    }

    /**
     * Gets the update package install information.
     *
     * @param request The request containing information necessary to obtain the update package
     * @return TMSUpdatePackageInstall if successful
     */
    override suspend fun getUpdatePackageInstall(request: GetUpdatePackage): Result<TMSUpdatePackageInstall> {
        // This is the same request type as getUpdatePackage. Only the returned model differs.
        return tmsDataSource.getUpdatePackageInstall(request)
    }

    /**
     * Coordinates Proof Of Life operations with the remote data source.
     *
     * @param request The [ProofOfLifeRequest] to send.
     * @return Result object containing the operation success status or error information.
     */
    override suspend fun sendProofOfLife(request: ProofOfLifeRequest): Result<Boolean> {
        // The Boolean inside the Result comes from the data source, so a failed send may be a
        // success holding false or an error Result.
        return tmsDataSource.sendProofOfLife(request)
    }
}
