/*
 * Converts the core log record into the domain log model, copying every field unchanged except the
 * message.
 */
package mx.lorneno.library.core.model.logs

import mx.lorneno.library.domain.model.log.Rapid7LoggerLog

fun OpenpayRapid7Log.mapToDomainModel(sessionTag: String?): Rapid7LoggerLog {
    return Rapid7LoggerLog(
        timestamp = this.timestamp,
        severity = this.severity,
        merchantId = this.merchantId,
        message = if (sessionTag.isNullOrEmpty())
            this.message
        else
            "[$sessionTag] ${this.message}",
        actionType = this.actionType,
        location = this.location,
        method = this.method,
        deviceInfo = this.deviceInfo,
        integrator = this.integrator,
        serialDeviceExternal = this.serialDeviceExternal,
        versionSdk = this.versionSdk
    )
}
