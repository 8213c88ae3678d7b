/*
 * Maps shift closure data in both directions. The closure response DTO becomes the domain
 * response, with missing numbers replaced by zeros. The domain closure request becomes the request
 * DTO once the caller supplies the country. Each totals section is rebuilt as an
 * InformationDataDto pair of operation count and amount.
 */
package mx.lorneno.library.data.mapper.shift

import mx.lorneno.library.data.datasource.remote.model.request.shift.ShiftClosureRequestDto
import mx.lorneno.library.data.datasource.remote.model.response.shift.ShiftClosureResponseDto
import mx.lorneno.library.domain.model.shift.InformationDataDto
import mx.lorneno.library.domain.model.shift.ShiftClosureRequest
import mx.lorneno.library.domain.model.shift.ShiftClosureResponse

/**
 * [ShiftClosureResponseDto] to transform DTO [ShiftClosureResponseDto] to a local domain [ShiftClosureResponse]
 */
internal fun ShiftClosureResponseDto.mapToLocal(): ShiftClosureResponse {
    // Two kinds of sections are handled. Sales, preauthorizedApproved, annulments, creditCard,
    // debitCard and totalPreauthorized are read directly: totalOperations is kept as given and
    // only a null amount defaults to 0.0, so a sales section with 5 operations and no amount maps
    // to (5, 0.0). MasterCard, visa, amex, carnet, totalQr and tipTrCom may be absent, and an
    // absent one maps to (0, 0.0). A null amountSales becomes 0.0, a null totalSalesAndAnnulations
    // becomes 0, and message is passed on unchanged.
    return ShiftClosureResponse(
        message = message,
        amountSales = amountSales ?: 0.0,
        totalSalesAndAnnulations = totalSalesAndAnnulations ?: 0,
        sales = InformationDataDto(
            sales.totalOperations,
            sales.amount ?: 0.0,
        ),
        preauthorizedApproved = InformationDataDto(
            preauthorizedApproved.totalOperations,
            preauthorizedApproved.amount ?: 0.0,
        ),
        annulments = InformationDataDto(
            annulments.totalOperations,
            annulments.amount ?: 0.0,
        ),
        creditCard = InformationDataDto(
            creditCard.totalOperations,
            creditCard.amount ?: 0.0
        ),
        debitCard = InformationDataDto(
            debitCard.totalOperations,
            debitCard.amount ?: 0.0
        ),
        totalPreauthorized = InformationDataDto(
            totalPreauthorized.totalOperations,
            totalPreauthorized.amount ?: 0.0
        ),
        masterCard = InformationDataDto(
            masterCard?.totalOperations ?: 0,
            masterCard?.amount ?: 0.0,
        ),
        visa = InformationDataDto(
            visa?.totalOperations ?: 0,
            visa?.amount ?: 0.0,
        ),
        amex = InformationDataDto(
            amex?.totalOperations ?: 0,
            amex?.amount ?: 0.0,
        ),
        carnet = InformationDataDto(
            carnet?.totalOperations ?: 0,
            carnet?.amount ?: 0.0,
        ),
        totalQr = InformationDataDto(
            totalQr?.totalOperations ?: 0,
            totalQr?.amount ?: 0.0,
        ),
        tipTrCom = InformationDataDto(
            tipTrCom?.totalOperations ?: 0,
            tipTrCom?.amount ?: 0.0,
        )
    )
}

/**
 * [ShiftClosureRequest] to transform local domain [ShiftClosureRequest] to a DTO [ShiftClosureRequestDto]
 */
internal fun ShiftClosureRequest.mapToDto(country: String): ShiftClosureRequestDto {
    // The domain field type is sent as type. The country comes from the caller because the
    // request does not carry it.
    return ShiftClosureRequestDto(
        shift = shift,
        startDate = startDate,
        endDate = endDate,
        durationTime = durationTime,
        serial = serial,
        type = type,
        country = country
    )
}
