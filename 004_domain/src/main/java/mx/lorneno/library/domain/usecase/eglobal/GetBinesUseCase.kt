/*
 * Contract for fetching the list of bines, wrapped in the domain Result type.
 */
package mx.lorneno.library.domain.usecase.eglobal

import mx.lorneno.library.domain.model.eglobal.Bin
import mx.lorneno.library.domain.util.Result

interface GetBinesUseCase {
    suspend operator fun invoke(forceUpdate: Boolean): Result<List<Bin>>
}
