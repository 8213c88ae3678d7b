/*
 * Turns a domain QR code into the library model, and a library QR creation request into the domain
 * request, copying fields one to one.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.qr.CreateOpenPayQRCode
import mx.lorneno.library.core.model.qr.OpenPayQRCode
import mx.lorneno.library.domain.model.qr.CreateQRCode
import mx.lorneno.library.domain.model.qr.QRCode

fun QRCode.mapToLibraryModel(): OpenPayQRCode =
  OpenPayQRCode(
    id,
    amount,
    currency = currency,
    description = description,
    creationDate = creationDate,
    operationDate = operationDate,
    dueDate = dueDate,
    method = method,
    base64Image,
    gatewayCardPresent
  )

/**
 * A null customer stays null; otherwise it is converted with its own domain mapper.
 */
fun CreateOpenPayQRCode.mapToDomainModel(): CreateQRCode =
  CreateQRCode(
    amount,
    currency,
    description,
    dueDate,
    method,
    productType,
    customer = customer?.mapToDomainModel(),
    serial,
    orderId,
    shiftNumber
  )
