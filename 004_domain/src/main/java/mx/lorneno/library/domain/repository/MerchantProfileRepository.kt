/*
 * Suspending calls that wrap each answer in a Result: three ways to fetch a MerchantProfile, the
 * encrypted serial, and a parameter update.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.profile.MerchantProfile
import mx.lorneno.library.domain.model.profile.UpdateParameter
import mx.lorneno.library.domain.model.smart.SerialEncrypt
import mx.lorneno.library.domain.util.Result

/**
 * The merchant's profile, its encrypted serial and its parameters.
 */
interface MerchantProfileRepository {
    suspend fun getMerchantProfileInformation(): Result<MerchantProfile>
    suspend fun getMerchantProfileInformationWithTerminalSerialNumber(terminalSerialNumber: String): Result<MerchantProfile>
    suspend fun getMerchantProfileSerialNumberInformation(serialNumber: String): Result<MerchantProfile>
    /**
     * SerialEncrypt.status is typed Any, so callers must check its runtime type.
     */
    suspend fun getSerialEncrypt(serialNumber: String): Result<SerialEncrypt>
    /**
     * Sends one parameter name and its value as two Strings and returns an UpdateParameter.
     */
    suspend fun setUpdateParameters(merchantParam: String, valueParam: String): Result<UpdateParameter>
}
