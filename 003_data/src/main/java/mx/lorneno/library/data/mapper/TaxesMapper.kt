/*
 * Copies the amount and description of each tax response into a domain Taxes, either singly or for
 * a whole list in order.
 */
package mx.lorneno.library.data.mapper

import mx.lorneno.library.data.datasource.remote.model.response.TaxesResponseDto
import mx.lorneno.library.domain.model.Taxes

fun TaxesResponseDto.mapToLocalTaxes(): Taxes =
	Taxes(amount = amount, description = description)

fun List<TaxesResponseDto>.mapToLocalTaxesList(): List<Taxes> =
	map { it.mapToLocalTaxes() }
