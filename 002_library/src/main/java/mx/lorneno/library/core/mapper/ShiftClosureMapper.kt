/*
 * Converts a domain shift-closure response into the library summary, and a library shift-closure
 * request into the domain request. Every totals section becomes an OpenPayInformationDto of
 * operation count and amount. Optional sections are zero-filled, so the summary never holds a null
 * section.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.shift.OpenPayInformationDto
import mx.lorneno.library.core.model.shift.OpenPayShiftClosure
import mx.lorneno.library.core.model.shift.OpenPayShiftClosureRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureResponse

/**
 * Sales, preauthorization, annulment and card-type sections are read directly. QR, brand and tip
 * sections fall back per value: a null visa gives (0, 0.0), and a totalQr of 3 operations and
 * 150.0 gives (3, 150.0).
 */
fun ShiftClosureResponse.mapToLibrary(): OpenPayShiftClosure =
  OpenPayShiftClosure(
    message = message,
    amountSales = amountSales,
    totalSalesAndAnnulations = totalSalesAndAnnulations,
    sales = OpenPayInformationDto(sales.totalOperations, sales.amount),
    preauthorizedApproved = OpenPayInformationDto(
      preauthorizedApproved.totalOperations,
      preauthorizedApproved.amount
    ),
    annulments = OpenPayInformationDto(annulments.totalOperations, annulments.amount),
    creditCard = OpenPayInformationDto(creditCard.totalOperations, creditCard.amount),
    debitCard = OpenPayInformationDto(debitCard.totalOperations, debitCard.amount),
    totalPreauthorized = OpenPayInformationDto(
      totalPreauthorized.totalOperations,
      totalPreauthorized.amount
    ),
    totalQr = OpenPayInformationDto(totalQr?.totalOperations ?: 0, totalQr?.amount ?: 0.0),
    masterCard = OpenPayInformationDto(masterCard?.totalOperations ?: 0, masterCard?.amount ?: 0.0),
    visa = OpenPayInformationDto(visa?.totalOperations ?: 0, visa?.amount ?: 0.0),
    amex = OpenPayInformationDto(amex?.totalOperations ?: 0, amex?.amount ?: 0.0),
    carnet = OpenPayInformationDto(carnet?.totalOperations ?: 0, carnet?.amount ?: 0.0),
    tipTrCom = OpenPayInformationDto(
      tipTrCom?.totalOperations ?: 0,
      tipTrCom?.amount ?: 0.0
    )
  )

/**
 * Copies each request field unchanged.
 */
fun OpenPayShiftClosureRequest.mapToDomainModel(): ShiftClosureRequest =
  ShiftClosureRequest(
    shift = shift,
    startDate = startDate,
    endDate = endDate,
    durationTime = durationTime,
    serial = serial,
    type = type
  )
