/*
 * Declares the contract for exporting logs that fall between two time bounds.
 */
package mx.lorneno.library.domain.usecase.log

import mx.lorneno.library.domain.util.Result

interface ExportDataLogUseCase {
    suspend operator fun invoke(dateStart: Long, dateEnd: Long): Result<String>
}
