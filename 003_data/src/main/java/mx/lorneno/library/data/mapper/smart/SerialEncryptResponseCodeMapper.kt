/*
 * Copies the code and message of a remote serial-encryption response code into the domain
 * SerialEncryptCode.
 */
package mx.lorneno.library.data.mapper.smart

import mx.lorneno.library.data.datasource.remote.model.response.SerialEncryptResponseCode
import mx.lorneno.library.domain.model.smart.SerialEncryptCode

internal fun SerialEncryptResponseCode.mapToLocalSerialEncryptCode(): SerialEncryptCode =
    SerialEncryptCode(
        code = code,
        message = message,
    )
