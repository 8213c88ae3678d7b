/*
 * Declares the public contract for reading a merchant profile and changing one of its parameters.
 * Every method is a suspend function, so callers must invoke it from a coroutine. Each returns an
 * OpenPayResult, which is either a Success carrying the model or a Failure carrying an error,
 * rather than throwing. The three read methods differ only in which identifier, if any, selects
 * the profile.
 */
package mx.lorneno.library.core.feature

import androidx.annotation.Keep
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.profile.OpenPayMerchantProfile
import mx.lorneno.library.core.model.profile.OpenPayUpdateParameter

@Keep
interface MerchantProfileController {
    /**
     * Retrieves the merchant profile.
     *
     * @return [OpenPayResult.Success] containing [OpenPayMerchantProfile] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun getMerchantProfile(): OpenPayResult<OpenPayMerchantProfile>

    /**
     * Retrieves the merchant profile using a specific terminal serial number.
     *
     * @param terminalSerialNumber The serial number of the terminal.
     * @return [OpenPayResult.Success] containing [OpenPayMerchantProfile] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun getMerchantProfileWithTerminalSerialNumber(terminalSerialNumber: String): OpenPayResult<OpenPayMerchantProfile>

    /**
     * Retrieves the merchant profile using a specific serial number.
     *
     * @param serialNumber The serial number.
     * @return [OpenPayResult.Success] containing [OpenPayMerchantProfile] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun getMerchantProfileSerialNumber(serialNumber: String): OpenPayResult<OpenPayMerchantProfile>

    /**
     * Updates a specific parameter for the merchant profile.
     *
     * @param merchantParam The merchant parameter to be updated.
     * @param valueParam The new value for the merchant parameter.
     * @return [OpenPayResult.Success] containing [OpenPayUpdateParameter] if successful,
     *         [OpenPayResult.Failure] with associated error otherwise.
     */
    suspend fun setUpdateParameters(merchantParam: String, valueParam: String): OpenPayResult<OpenPayUpdateParameter>
}
