/*
 * Builds the domain TMS environment from library settings plus a separately supplied base URL.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.OpenPayTMSEnvironment
import mx.lorneno.library.domain.model.tms.request.TMSEnvironment

/**
 * baseUrl comes from the caller rather than the settings object, logsEnabled is renamed to
 * enableLogs, and the physical environment goes through its own mapper.
 */
internal fun OpenPayTMSEnvironment.mapToDomainModel(baseUrl: String): TMSEnvironment {
    return TMSEnvironment(
        terminalSerialNumber = this.terminalSerialNumber,
        baseTMSUrl = baseUrl,
        connectTimeoutSeconds = this.connectTimeoutSeconds,
        enableLogs = this.logsEnabled,
        physicalEnvironment = this.physicalEnvironment.mapToDomainModel(),
        cipherToken = "",
        appVersion = this.appVersion,
    )
}
