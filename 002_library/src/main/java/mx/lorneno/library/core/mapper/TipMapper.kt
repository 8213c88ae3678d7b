/*
 * Copies amount and percentage between the domain Tip and the library OpenPayTip in either
 * direction, with the return types inferred.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayTip
import mx.lorneno.library.domain.model.transaction.Tip

fun Tip.mapToLibraryModel() =
    OpenPayTip(amount = this.amount, percentage = this.percentage)

fun OpenPayTip.mapToDomainModel() =
    Tip(amount = this.amount, percentage = this.percentage)
