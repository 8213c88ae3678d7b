package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.response.eglobal.EmvTerminalDataResponseDto
import mx.lorneno.library.domain.model.eglobal.EmvTerminalData

/**
 * Maps a data transfer object [EmvTerminalDataResponseDto] to a domain [EmvTerminalData].
 *
 * This extension function converts the DTO received from the remote API into the domain layer representation
 * for EMV terminal data. It handles all fields including optional fields, applying empty string defaults
 * when necessary for fields that may be null.
 *
 * @return [EmvTerminalData] with all fields populated from the DTO.
 */
fun EmvTerminalDataResponseDto.mapToLocalEmvTerminalData() = EmvTerminalData(
    affiliationNumber = affiliationNumber ?: "",
    issuerAuthData = issuerAuthData ?: "",
    issuerScript71 = issuerScript71 ?: "",
    issuerScript72 = issuerScript72 ?: "",
    requiresNewKey = requiresNewKey ?: ""
)
