/*
 * Maps the remote serial-encryption response to the domain SerialEncrypt, copying every field as
 * is.
 */
package mx.lorneno.library.data.mapper.smart

import mx.lorneno.library.data.datasource.remote.model.response.SerialEncryptResponseDto
import mx.lorneno.library.domain.model.smart.SerialEncrypt

/**
 * A null responseCode stays null; otherwise it is converted by mapToLocalSerialEncryptCode.
 */
internal fun SerialEncryptResponseDto.mapToLocalSerialEncrypt(): SerialEncrypt =
    SerialEncrypt(
        traceId = traceId,
        status = status,
        data = data,
        timestamp = timestamp,
        path = path,
        error = error,
        message = message,
        requestId = requestId,
        responseCode = responseCode?.mapToLocalSerialEncryptCode(),
    )
