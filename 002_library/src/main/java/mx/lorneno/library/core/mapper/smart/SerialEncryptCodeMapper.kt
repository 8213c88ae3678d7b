/*
 * Copies a domain serial-encryption response code into the library model.
 */
package mx.lorneno.library.core.mapper.smart

import mx.lorneno.library.core.model.smart.response.OpenPaySerialEncryptCode
import mx.lorneno.library.domain.model.smart.SerialEncryptCode

internal fun SerialEncryptCode.mapToLibraryModel(): OpenPaySerialEncryptCode =
    OpenPaySerialEncryptCode(
        code = this.code,
        message = this.message,
    )
