/*
 * Builds a domain Card from a card response DTO and copies the fields directly, except
 * expirationMonth, expirationYear and pointsType, which turn null into an empty string.
 */
package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.response.eglobal.CardResponseDto
import mx.lorneno.library.domain.model.Card

fun CardResponseDto.mapToLocalCard(): Card =
	Card(
		address = address,
		allowsCharges = allowsCharges,
		allowsPayouts = allowsPayouts,
		bankCode = bankCode,
		bankName = bankName,
		brand = brand,
		cardNumber = cardNumber,
		expirationMonth = expirationMonth ?: "",
		expirationYear = expirationYear ?: "",
		holderName = holderName,
		pointsCard = pointsCard,
		pointsType = pointsType ?: "",
		type = type
	)
