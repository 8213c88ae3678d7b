/*
 * One installment option: the value shown and reported, plus a fee.
 */
package mx.lorneno.library.ui.modal.plans

data class PlanModel(
    val monthlyFrequency: Int,
    val fee: Int,
)
