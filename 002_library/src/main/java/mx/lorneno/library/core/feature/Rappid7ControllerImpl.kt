/*
 * Forwards log entries to the Rapid7 logger use case, mapping each entry together with the current
 * session tag.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.model.logs.OpenpayRapid7Log
import mx.lorneno.library.core.model.logs.mapToDomainModel
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase

internal class Rappid7ControllerImpl(
    private val rapid7LoggerUseCase: Rapid7LoggerUseCase
) : Rappid7Controller {
    /**
     * Read at each send, so a change affects only entries sent afterwards.
     */
    override var sessionTag: String = ""

    override suspend fun sendLog(log: OpenpayRapid7Log) {
        rapid7LoggerUseCase.invoke(log.mapToDomainModel(sessionTag))
    }
}
