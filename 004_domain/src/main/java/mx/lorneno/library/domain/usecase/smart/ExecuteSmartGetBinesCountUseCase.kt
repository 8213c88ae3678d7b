/*
 * Declares getting the bin count from a caller-supplied SmartController, with the Int wrapped in
 * Result.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

/**
 * Counts the stored bines.
 */
interface ExecuteSmartGetBinesCountUseCase {
    suspend operator fun invoke(smartController: SmartController): Result<Int>
}
