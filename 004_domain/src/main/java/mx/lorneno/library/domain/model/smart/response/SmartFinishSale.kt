package mx.lorneno.library.domain.model.smart.response

/**
 * Terminal answer to the finish-sale request; only e2 is kept.
 */
data class SmartFinishSale(
    val e2: String
)
