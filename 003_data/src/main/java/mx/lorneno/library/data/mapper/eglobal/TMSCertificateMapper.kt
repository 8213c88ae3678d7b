package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.response.eglobal.TMSCertificateResponseDto
import mx.lorneno.library.domain.model.eglobal.TMSCertificate

/**
 * Convert Data object [TMSCertificateResponseDto] to Domain object [TMSCertificate].
 *
 * @return [TMSCertificate] representing the same data.
 */
internal fun TMSCertificateResponseDto.mapToDomain(): TMSCertificate {
    // This is a plain field copy with no fallbacks, so values arrive exactly as received.
    return TMSCertificate(
        traceId = traceId,
        status = status,
        data = data,
        timestamp = timestamp
    )
}
