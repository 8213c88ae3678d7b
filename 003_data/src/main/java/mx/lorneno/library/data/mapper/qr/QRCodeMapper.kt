/*
 * Maps QR data between the domain layer and the remote API. One function builds the outgoing
 * create-QR request from a domain CreateQRCode plus integrator tags. The other turns the create-QR
 * response into the domain QRCode.
 */
package mx.lorneno.library.data.mapper.qr

import mx.lorneno.library.data.datasource.remote.model.request.qr.CreateQrRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.qr.CreateQRResponseDto
import mx.lorneno.library.data.mapper.paymentlink.mapToCustomerRequestDto
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.qr.CreateQRCode
import mx.lorneno.library.domain.model.qr.QRCode

fun CreateQRCode.mapToCreateQRRequestDto(tags: IntegratorTags): CreateQrRequestDto = with(this) {
    // The arguments are positional, so their order must match the CreateQrRequestDto constructor;
    // swapping two of the same type would still compile but send the wrong values. Origin and
    // product type come from the tags argument, and a null customer stays null.
    CreateQrRequestDto(
        amount,
        currency,
        description,
        dueDate,
        method,
        tags.origin,
        tags.productType,
        customer?.mapToCustomerRequestDto(),
        serial,
        orderId,
        shiftNumber
    )
}

/**
 * The image is read from the nested paymentMethod.barcodeBase64; every other field is copied
 * one-to-one.
 */
fun CreateQRResponseDto.mapToLocalQR(): QRCode = QRCode(
    id = id,
    amount = amount,
    currency = currency,
    description = description,
    creationDate = creationDate,
    operationDate = operationDate,
    dueDate = dueDate,
    method = method,
    base64Image = paymentMethod.barcodeBase64,
    gatewayCardPresent = gatewayCardPresent
)
