package mx.lorneno.library.domain.usecase.log

import mx.lorneno.library.domain.util.Result

/**
 * Collects the runtime logs of the running app.
 */
interface CollectRuntimeLogsUseCase {
    suspend operator fun invoke(): Result<Boolean>
}
