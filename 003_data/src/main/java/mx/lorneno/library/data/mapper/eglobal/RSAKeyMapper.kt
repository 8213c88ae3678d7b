package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.response.eglobal.RSAKeyResponseDto
import mx.lorneno.library.domain.model.eglobal.RSAKey

/**
 * Convert Data object [RSAKeyResponseDto] using Domain object [RSAKey].
 *
 * @return [RSAKey] that represents the same.
 */
internal fun RSAKeyResponseDto.mapToLocalModel(): RSAKey {
    // A missing rsa becomes an empty string and a missing slotKey becomes -1. Both mark absence
    // instead of null.
    return RSAKey(
        keyName = this.keyName,
        rsa = this.rsa ?: "",
        slotKey = this.slotKey ?: -1
    )
}

/**
 * Convert a List of Data objects [RSAKeyResponseDto] using a List of Domain objects [RSAKey].
 *
 * @return A [List] of [RSAKey] that represent the same.
 */
internal fun List<RSAKeyResponseDto>.mapToLocalKeysList(): List<RSAKey> {
    // Keeps the input order.
    return map { it.mapToLocalModel() }
}
