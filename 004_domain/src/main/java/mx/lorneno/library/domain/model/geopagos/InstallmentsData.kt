/*
 * Pairs a brand's display fields and security code length with its Installment options.
 */
package mx.lorneno.library.domain.model.geopagos

data class InstallmentsData(
    val brand: String,
    val imageUrl: String,
    val installments: List<Installment>,
    val name: String,
    val securityCodeLength: Int,
    val type: String
)
