/*
 * Two immutable boolean flags, with data-class equality, copy and toString.
 */
package mx.lorneno.library.core.model.reservation

data class OpenPayAffiliationFields(
    val aggregator: Boolean,
    val onlyHtmlConfig: Boolean,
)
