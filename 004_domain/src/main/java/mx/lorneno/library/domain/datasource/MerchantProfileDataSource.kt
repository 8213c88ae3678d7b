/*
 * Declares suspending calls, each wrapping its answer in Result. There are three ways to fetch a
 * MerchantProfile: with no key, by terminal serial or by serial. Others fetch the SerialEncrypt
 * for a serial and update one merchant parameter.
 */
package mx.lorneno.library.domain.datasource

import mx.lorneno.library.domain.model.profile.MerchantProfile
import mx.lorneno.library.domain.model.profile.UpdateParameter
import mx.lorneno.library.domain.model.smart.SerialEncrypt
import mx.lorneno.library.domain.util.Result

/**
 * Remote source of the merchant's profile, its encrypted serial and its parameters.
 */
interface MerchantProfileDataSource {
    suspend fun getMerchantProfile(): Result<MerchantProfile>
    suspend fun getMerchantProfileWithTerminalSerialNumber(terminalSerialNumber: String): Result<MerchantProfile>
    suspend fun getMerchantProfileSerialNumber(serialNumber: String): Result<MerchantProfile>
    suspend fun getSerialEncrypt(serialNumber: String): Result<SerialEncrypt>
    /**
     * Takes a single parameter name and its new value.
     */
    suspend fun setUpdateParameters(merchantParam: String, valueParam: String): Result<UpdateParameter>
}
