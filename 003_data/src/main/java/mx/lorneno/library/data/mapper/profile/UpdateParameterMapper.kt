/*
 * Maps an update-parameter response that may be null into its domain object, and replaces a
 * missing response or field with an empty string.
 */
package mx.lorneno.library.data.mapper.profile

import mx.lorneno.library.data.datasource.remote.model.response.profile.UpdateParameterDto
import mx.lorneno.library.domain.model.profile.UpdateParameter

fun UpdateParameterDto?.mapToLocalUpdateParameter(): UpdateParameter {
    return UpdateParameter(
        merchantId = this?.merchantId.orEmpty(),
        category = this?.category.orEmpty(),
        merchantParam = this?.merchantParam.orEmpty(),
        valueParam = this?.valueParam.orEmpty(),
    )
}
