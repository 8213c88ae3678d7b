/*
 * Declares the contract for storing a single log entry, with no result returned.
 */
package mx.lorneno.library.domain.usecase.log

import mx.lorneno.library.domain.model.LocalLog

interface InsertLogUseCase {
    suspend operator fun invoke(localLog: LocalLog)
}
