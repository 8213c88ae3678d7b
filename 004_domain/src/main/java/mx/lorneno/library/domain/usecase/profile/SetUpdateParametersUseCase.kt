package mx.lorneno.library.domain.usecase.profile

import mx.lorneno.library.domain.model.profile.UpdateParameter
import mx.lorneno.library.domain.util.Result

/**
 * Sets a merchant parameter to a value.
 */
interface SetUpdateParametersUseCase {
    suspend operator fun invoke(merchantParam: String, valueParam: String): Result<UpdateParameter>
}
