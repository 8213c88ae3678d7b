package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.FirmwareUpdateStatusRequestDto
import mx.lorneno.library.domain.model.eglobal.FirmwareUpdateStatusRequest

/**
 * Maps a domain [FirmwareUpdateStatusRequest] to a data transfer object [FirmwareUpdateStatusRequestDto].
 *
 * This extension function converts the domain layer representation of a firmware update status request
 * into the DTO format required by the remote API. It transfers the firmware version information from
 * one layer to another.
 *
 * @return [FirmwareUpdateStatusRequestDto] with the firmware version populated from the domain model.
 */
fun FirmwareUpdateStatusRequest.mapToFirmwareDTO(): FirmwareUpdateStatusRequestDto =
    FirmwareUpdateStatusRequestDto(firmwareVersion = this.firmwareVersion)
