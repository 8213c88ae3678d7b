/*
 * Prints by passing the hex image string to SmartController.printImage untouched; no parsing or
 * length check happens here.
 */
package mx.lorneno.library.domain.usecase.smart

import mx.lorneno.library.domain.smart.SmartController
import mx.lorneno.library.domain.util.Result

class PrintImageUseCaseImpl : PrintImageUseCase {
    override suspend fun invoke(smartController: SmartController, hexImage: String): Result<Boolean> =
        smartController.printImage(hexImage)
}
