package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.TerminalKeysRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.TerminalKeysResponseDto
import mx.lorneno.library.domain.model.eglobal.TerminalKeysRequest
import mx.lorneno.library.domain.model.eglobal.TerminalKeysResponse

/**
 * Convert local [TerminalKeysRequest] into its request Dto
 *
 * @return [TerminalKeysRequestDto] that mapped with [TerminalKeysRequest]
 */
internal fun TerminalKeysRequest.mapToTerminalKeysRequestDto(): TerminalKeysRequestDto {
    // Both tokens and the slot key are sent unchanged.
    return TerminalKeysRequestDto(
        tokenEs = this.tokenEs,
        tokenEw = this.tokenEw,
        slotKey = this.slotKey
    )
}

/**
 * Convert TerminalKeysResponse Dto into local models
 *
 * @return [TerminalKeysResponse] that mapped with [TerminalKeysResponseDto]
 */
internal fun TerminalKeysResponseDto.mapToLocalTerminalKeys(): TerminalKeysResponse {
    // Missing newKey, ksn, crc32 and checkValue become empty strings. originalCheckValue alone
    // gets no fallback and passes through as received.
    return TerminalKeysResponse(
        newKey = this.newKey ?: "",
        ksn = this.ksn ?: "",
        crc32 = this.crc32 ?: "",
        originalCheckValue = this.originalCheckValue,
        checkValue = this.checkValue ?: ""
    )
}
