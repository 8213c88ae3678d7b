/*
 * Declares terminal initialisation as a suspend call on a caller-supplied SmartController, with
 * the SmartInitResult wrapped in Result.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.model.smart.response.SmartInitResult
import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Initializes the terminal and returns its serial.
 */
interface InitSmartUseCase {
    suspend operator fun invoke(smartController: SmartController): Result<SmartInitResult>
}
