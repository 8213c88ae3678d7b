/*
 * Single-method contract for storing a list of Bin records; returns nothing.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.Bin

fun interface InsertBinesUseCase {
    suspend operator fun invoke(bines: List<Bin>)
}
