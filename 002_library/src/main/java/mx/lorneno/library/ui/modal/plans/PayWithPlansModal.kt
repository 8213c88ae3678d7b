/*
 * Full-screen dialog that asks about paying in installments and, on yes, shows a list of plans to
 * pick from. newInstance puts the option Ints in the arguments under PLAN_OPTIONS, and
 * onCreateView reads them back. The yes button turns each option into a PlanModel with a random
 * fee and gives the list to PayWithPlansAdapter. The adapter calls onPlanSelected, which saves the
 * chosen value in plans and enables continue. Continue, no and close all pass plans to listener
 * and then dismiss.
 */
package mx.lorneno.library.ui.modal.plans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import mx.lorneno.library.R
import mx.lorneno.library.databinding.FragmentPayWithPlansModalBinding
import mx.lorneno.library.ui.FullScreenDialogFragment
import mx.lorneno.library.ui.util.changeStatusBarColor
import mx.lorneno.library.ui.util.hideNavigationBar
import mx.lorneno.library.ui.util.isDarkMode
import mx.lorneno.library.ui.util.setSystemBarAppearance

class PayWithPlansModal(
    val listener: (amount: Int) -> Unit,
) : FullScreenDialogFragment(), OnPlanSelected {
    /** The framework makes the dialog again through this; onCreate then closes it. */
    constructor() : this({})

    companion object {
        const val PAY_PLANS_MODAL_TAG = "PAY_PLANS_MODAL_TAG"

        // The options go into the arguments Bundle, while the listener is held only by this
        // instance.
        fun newInstance(
            selectorOptions: ArrayList<Int>,
            selectorListener: (Int) -> Unit,
        ): DialogFragment {
            val bundle = Bundle()
            bundle.putSerializable("PLAN_OPTIONS", selectorOptions)
            val instance = PayWithPlansModal(selectorListener)
            instance.arguments = bundle
            return instance
        }
    }

    private var binding: FragmentPayWithPlansModalBinding? = null
    /**
     * Stays 0 until a plan is chosen, so leaving early reports 0.
     */
    var plans: Int = 0
    private var planOptions: List<Int> = listOf()

    override fun onResume() {
        super.onResume()
        dialog?.window?.hideNavigationBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPayWithPlansModalBinding.inflate(layoutInflater)
        planOptions = arguments?.getSerializable("PLAN_OPTIONS") as List<Int>
        dialog?.window?.changeStatusBarColor(requireContext(), R.color.background_screen_overlap)

        binding!!.btnContinue.setOnClickListener {
            listener.invoke(plans)
            dismiss()
        }
        binding!!.yesButton.setOnClickListener {
            val isDarkMode = requireContext().isDarkMode()
            dialog?.window?.apply {
                // This flag lets the window paint its own status bar color, which is set on the
                // next line.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                changeStatusBarColor(requireContext(), R.color.background_screen)
                setSystemBarAppearance(isDarkMode)
            }
            // Swaps the question panel for the plan list.
            binding!!.clContent.visibility = View.VISIBLE
            binding!!.flContainerMessage.visibility = View.GONE
            // For example, options [3, 6] become PlanModel(3, x) and PlanModel(6, y), where x and
            // y are drawn from 10 to 50 inclusive.
            val planOptionsList = planOptions.map { PlanModel(it, (10..50).random()) }
            val adapter = PayWithPlansAdapter(planOptionsList, this)
            binding!!.rvContentPlans.adapter = adapter
            binding!!.rvContentPlans.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        binding!!.noButton.setOnClickListener {
            // If no plan was picked before pressing no, this passes 0.
            listener.invoke(plans)
            dismiss()
        }
        binding!!.closeButton.setOnClickListener {
            listener.invoke(plans)
            dismiss()
        }
        return binding!!.root
    }

    override fun onPlanSelected(plan: PlanModel) {
        // Continue becomes usable only after a plan has been selected.
        binding!!.btnContinue.isEnabled = true
        plans = plan.monthlyFrequency
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding is cleared here, so onPlanSelected must only run while the view exists.
        binding = null
    }
}
