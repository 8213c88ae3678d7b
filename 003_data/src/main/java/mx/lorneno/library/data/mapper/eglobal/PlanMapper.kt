package mx.lorneno.library.data.mapper.eglobal

import mx.lorneno.library.data.datasource.remote.model.response.eglobal.PlanResponseDto

/**
 * Convert Data object [PlanResponseDto] into its list of plans.
 *
 * @return [List] of plans, empty when the response has none.
 */
internal fun PlanResponseDto.mapToLocalPlan(): List<Int> {
    // A null data field becomes an empty list, so callers never get null.
    return this.data ?: emptyList()
}
