/*
 * Converts a domain init result into the library-facing result, carrying over only its serial
 * field.
 */
package mx.lorneno.library.core.mapper.smart

import mx.lorneno.library.core.model.smart.response.OpenpaySmartInitResult
import mx.lorneno.library.domain.model.smart.response.SmartInitResult

fun SmartInitResult.mapToLibraryModel(): OpenpaySmartInitResult {
    return OpenpaySmartInitResult(
        this.deviceSerial,
    )
}
