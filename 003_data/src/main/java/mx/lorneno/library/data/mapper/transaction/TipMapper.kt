/*
 * Maps a tip response DTO to the domain Tip, copying amount and percentage unchanged.
 */
package mx.lorneno.library.data.mapper.transaction

import mx.lorneno.library.data.datasource.remote.model.response.transaction.TipResponseDto
import mx.lorneno.library.domain.model.transaction.Tip

fun TipResponseDto.mapToLocalTip() = Tip(
    amount = amount,
    percentage = percentage
)
