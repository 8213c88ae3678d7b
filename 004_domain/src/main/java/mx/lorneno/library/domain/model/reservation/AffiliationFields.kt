package mx.lorneno.library.domain.model.reservation

/**
 * BBVA affiliation flags of a reauthorized transaction.
 */
data class AffiliationFields(
    val aggregator: Boolean,
    val onlyHtmlConfig: Boolean,
)
