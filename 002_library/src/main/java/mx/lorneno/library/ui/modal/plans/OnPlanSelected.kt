/*
 * Lets the plan list report the plan whose radio button was just checked.
 */
package mx.lorneno.library.ui.modal.plans

interface OnPlanSelected {
    fun onPlanSelected(plan: PlanModel)
}
