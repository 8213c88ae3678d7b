/*
 * Holds an amount with its currency and tax; baseComission and surcharge are optional and default
 * to null.
 */
package mx.lorneno.library.domain.model.eglobal

data class Fee(
    val amount: Double,
    val currency: String,
    val tax: Double,
    val baseComission: Double? = null,
    val surcharge: Double? = null
)
