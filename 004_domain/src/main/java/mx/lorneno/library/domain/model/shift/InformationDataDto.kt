package mx.lorneno.library.domain.model.shift

/**
 * A count of operations and their amount, one section of a shift closure.
 */
data class InformationDataDto(
    val totalOperations: Int,
    val amount: Double,
)
