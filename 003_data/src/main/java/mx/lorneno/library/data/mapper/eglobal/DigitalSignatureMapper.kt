package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.request.eglobal.UpdateDigitalSignatureRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.eglobal.UpdateDigitalSignatureResponseDto
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureResponse

/**
 * Maps a domain [UpdateDigitalSignatureRequest] to a data transfer object [UpdateDigitalSignatureRequestDto].
 *
 * This extension function converts the domain layer representation of an update digital signature request
 * into the DTO format required by the remote API. It transfers the digital signature data and related
 * transaction information from one layer to another.
 *
 * @return [UpdateDigitalSignatureRequestDto] with all digital signature fields populated from the domain model.
 */
fun UpdateDigitalSignatureRequest.mapToUpdateDigitalSignatureRequestDto(): UpdateDigitalSignatureRequestDto =
    UpdateDigitalSignatureRequestDto(
        transaction = this.orderId,
        hexSign = this.digitalSignature
    )

/**
 * Maps a data transfer object [UpdateDigitalSignatureResponseDto] to a domain [UpdateDigitalSignatureResponse].
 *
 * This extension function converts the DTO received from the remote API into the domain layer representation
 * for digital signature update responses. It transfers the transaction information including the hexadecimal
 * signature from one layer to another.
 *
 * @return [UpdateDigitalSignatureResponse] with all fields populated from the DTO.
 */
fun UpdateDigitalSignatureResponseDto.mapToDomain(): UpdateDigitalSignatureResponse =
    UpdateDigitalSignatureResponse(
        idTransactionTerminalData = this.idTransactionTerminalData,
        idTransaction = this.idTransaction,
        idTerminal = this.idTerminal,
        version = this.version,
        model = this.model,
        hexSign = this.hexSign
    )
