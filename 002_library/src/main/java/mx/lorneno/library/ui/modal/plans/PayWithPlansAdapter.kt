/*
 * Shows each PlanModel as a row with a radio button and keeps at most one row checked. It does
 * this by storing a single selectedPosition. When a row is checked, the adapter records it, tells
 * the OnPlanSelected callback and redraws the old and new rows, which unchecks the old one.
 */
package mx.lorneno.library.ui.modal.plans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mx.lorneno.library.R
import mx.lorneno.library.databinding.ItemPayWithPlansBinding

class PayWithPlansAdapter(
    val planList: List<PlanModel>,
    private val onPlanSelectedCallback: OnPlanSelected,
) : RecyclerView.Adapter<PayWithPlansAdapter.PayWithPlansViewHolder>() {

    /**
     * NO_POSITION means no plan has been chosen yet, so every row starts unchecked.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayWithPlansViewHolder {
        val binding = ItemPayWithPlansBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PayWithPlansViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PayWithPlansViewHolder, position: Int) {
        val plan = planList[position]
        holder.bind(plan)
    }

    override fun getItemCount(): Int {
        return planList.size
    }

    inner class PayWithPlansViewHolder(
        private val binding: ItemPayWithPlansBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(plan: PlanModel) {
            // The row text is built from the string resource with monthlyFrequency filled in.
            binding.radioButton.text = itemView.context.getString(R.string.plans_pay_plans_modal, plan.monthlyFrequency)
            // The old listener is removed first, so restoring the checked state on a reused view
            // does not report a selection.
            binding.radioButton.setOnCheckedChangeListener(null)
            binding.radioButton.isChecked = adapterPosition == selectedPosition
            // The last row has no divider; with three plans, only position 2 hides it.
            binding.divider.visibility = if (adapterPosition == planList.size - 1) View.GONE else View.VISIBLE
            binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // The old position is read before it is overwritten, so both rows can be
                    // redrawn afterwards.
                    val previousSelectedPosition = selectedPosition
                    selectedPosition = adapterPosition
                    onPlanSelectedCallback.onPlanSelected(plan)
                    notifyItemChanged(previousSelectedPosition)
                    notifyItemChanged(selectedPosition)
                }
            }
        }
    }
}
