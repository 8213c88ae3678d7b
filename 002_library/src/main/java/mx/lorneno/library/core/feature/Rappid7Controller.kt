/*
 * Contract for sending log entries tagged with a caller-set session tag.
 */
package mx.lorneno.library.core.feature

import mx.lorneno.library.core.model.logs.OpenpayRapid7Log

interface Rappid7Controller {

    var sessionTag: String

    /**
     * Sends a log entry.
     */
    suspend fun sendLog(log: OpenpayRapid7Log)
}
