/*
 * Converts a serial-encryption response to the library model, copying its fields unchanged.
 */
package mx.lorneno.library.core.mapper.smart

import mx.lorneno.library.core.model.smart.response.OpenPaySerialEncrypt
import mx.lorneno.library.domain.model.smart.SerialEncrypt

/**
 * A null responseCode stays null; otherwise it passes through the code-and-message mapper in this
 * package.
 */
internal fun SerialEncrypt.mapToLibraryModel(): OpenPaySerialEncrypt =
    OpenPaySerialEncrypt(
        traceId = traceId,
        status = status,
        data = data,
        timestamp = timestamp,
        path = path,
        error = error,
        message = message,
        requestId = requestId,
        responseCode = responseCode?.mapToLibraryModel(),
    )
