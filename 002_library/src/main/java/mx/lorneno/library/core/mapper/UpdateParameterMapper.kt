/*
 * Copies a domain UpdateParameter field by field into the core OpenPayUpdateParameter, the reverse
 * direction of the transaction filter mappers.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.profile.OpenPayUpdateParameter
import mx.lorneno.library.domain.model.profile.UpdateParameter

fun UpdateParameter.mapToLibraryModel(): OpenPayUpdateParameter {
    return OpenPayUpdateParameter(
        merchantId = this.merchantId,
        category = this.category,
        merchantParam = this.merchantParam,
        valueParam = this.valueParam
    )
}
