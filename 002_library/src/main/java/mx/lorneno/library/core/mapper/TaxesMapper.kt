/*
 * Converts tax entries between the library and domain models in both directions, field for field.
 * The list versions map each element in order and return an empty list for empty input.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayTaxes
import mx.lorneno.library.domain.model.Taxes

fun Taxes.mapToLibraryTaxes(): OpenPayTaxes =
    OpenPayTaxes(
        amount = this.amount,
        description = this.description
    )

fun List<Taxes>.mapToLibraryTaxesList(): List<OpenPayTaxes> =
    this.map { it.mapToLibraryTaxes() }

fun OpenPayTaxes.mapToDomainTaxes(): Taxes =
    Taxes(
        amount = this.amount,
        description = this.description
    )

fun List<OpenPayTaxes>.mapToDomainTaxesList(): List<Taxes> =
    this.map { it.mapToDomainTaxes() }
