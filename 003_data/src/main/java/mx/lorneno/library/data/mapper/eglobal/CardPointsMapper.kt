/*
 * Maps a card points response to CardPoints by position, so amount, remaining and used must match
 * the order of the constructor's parameters.
 */
package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.response.eglobal.CardPointsResponseDto
import mx.lorneno.library.domain.model.CardPoints

fun CardPointsResponseDto.mapToLocalCardPoints(): CardPoints =
	CardPoints(amount, remaining, used)
