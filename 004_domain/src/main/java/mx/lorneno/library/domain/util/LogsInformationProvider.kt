package mx.lorneno.library.domain.util

import mx.lorneno.library.domain.model.IntegratorTags

/**
 * Values that every log entry carries; each is read again on every call and may be null.
 */
interface LogsInformationProvider {
    suspend fun merchantId(): String?
    suspend fun deviceId(): String?
    suspend fun appVersion(): String?
    suspend fun integratorTags(): IntegratorTags?
}
