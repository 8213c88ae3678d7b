/*
 * Forwards merchant-profile lookups, serial encryption and parameter updates to one
 * MerchantProfileDataSource, returning its Result values unchanged.
 */
package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.MerchantProfileDataSource
import mx.lorneno.library.domain.model.profile.MerchantProfile
import mx.lorneno.library.domain.model.profile.UpdateParameter
import mx.lorneno.library.domain.model.smart.SerialEncrypt
import mx.lorneno.library.domain.repository.MerchantProfileRepository
import mx.lorneno.library.domain.util.Result

class MerchantProfileRepositoryImpl(
    private val merchantProfileDataSource: MerchantProfileDataSource
) : MerchantProfileRepository {

    /**
     * Takes no argument, unlike the two lookups below, which pass a serial number to separate
     * data-source methods.
     */
    override suspend fun getMerchantProfileInformation(): Result<MerchantProfile> {
        return merchantProfileDataSource.getMerchantProfile()
    }

    /**
     * Repository and data-source names differ, so renaming either side needs the mapping kept:
     * this one calls getMerchantProfileWithTerminalSerialNumber, the next calls
     * getMerchantProfileSerialNumber.
     */
    override suspend fun getMerchantProfileInformationWithTerminalSerialNumber(terminalSerialNumber: String): Result<MerchantProfile> {
        return merchantProfileDataSource.getMerchantProfileWithTerminalSerialNumber(
            terminalSerialNumber
        )
    }

    override suspend fun getMerchantProfileSerialNumberInformation(serialNumber: String): Result<MerchantProfile> {
        return merchantProfileDataSource.getMerchantProfileSerialNumber(serialNumber)
    }

    override suspend fun getSerialEncrypt(serialNumber: String): Result<SerialEncrypt> {
        return merchantProfileDataSource.getSerialEncrypt(serialNumber)
    }

    /**
     * Both values are Strings and are forwarded as merchantParam first and valueParam second, so a
     * swap would compile but send the wrong pair.
     */
    override suspend fun setUpdateParameters(
        merchantParam: String,
        valueParam: String
    ): Result<UpdateParameter> {
        return merchantProfileDataSource.setUpdateParameters(merchantParam, valueParam)
    }
}
