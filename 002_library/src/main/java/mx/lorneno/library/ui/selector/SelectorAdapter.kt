/*
 * Shows one row per option, each with a radio button and a label, for a single selector type. The
 * adapter keeps one selected index. A click stores that index and rebinds every row, so only the
 * clicked row stays checked. It then passes the chosen option object to the OnOptionSelected
 * callback. Each option in the list must have the model type that matches the selector type.
 */
package mx.lorneno.library.ui.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.lorneno.library.R
import mx.lorneno.library.databinding.ItemSelectorBinding
import mx.lorneno.library.domain.bluetooth.model.geopagos.AccountType
import mx.lorneno.library.domain.bluetooth.model.geopagos.EmvCard
import mx.lorneno.library.domain.model.geopagos.Installment

class SelectorAdapter(
    private val optionInfo: Pair<SelectorTypeEnum, List<Any>>,
    private val onOptionSelected: OnOptionSelected,
) : RecyclerView.Adapter<SelectorAdapter.ViewHolder>() {

    /**
     * A value of -1 means nothing is chosen yet, so no row is checked when the list is first
     * bound.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selector, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return optionInfo.second.size
    }

    override fun onBindViewHolder(holder: SelectorAdapter.ViewHolder, position: Int) {
        holder.bind(optionInfo.first, optionInfo.second[position])
        // Recycled rows can still show an old check state, so every bind resets it. For example,
        // after row 2 is clicked, rows 0, 1 and 3 bind unchecked.
        holder.radioButton.isChecked = selectedPosition == position
        holder.radioButton.setOnClickListener { onItemClicked(holder, position, it) }
    }

    private fun onItemClicked(holder: ViewHolder, position: Int, view: View) {
        // The index is stored before the rebind so that every row compares against the new value.
        // The full rebind is what clears the row that was checked before.
        selectedPosition = holder.adapterPosition
        notifyDataSetChanged()

        onOptionSelected.onOptionSelected(optionInfo.second[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemSelectorBinding.bind(itemView)

        val text: TextView
            get() = binding.optionText

        val radioButton: RadioButton
            get() = binding.optionRadioButton

        /**
         * The option is cast to the class that matches selectorType. An option of any other class
         * throws ClassCastException here.
         */
        fun bind(selectorType: SelectorTypeEnum, option: Any) {
            when (selectorType) {
                SelectorTypeEnum.CARD_SELECTOR -> {
                    val card = option as EmvCard
                    binding.optionText.text = card.name
                }
                SelectorTypeEnum.ACCOUNT_TYPE_SELECTOR -> {
                    val account = option as AccountType
                    // Account types hold a string resource id rather than text, so the label is
                    // resolved through the row's context.
                    binding.optionText.text = itemView.context.getString(account.nameResId)
                }
                SelectorTypeEnum.INSTALLMENT_SELECTOR -> {
                    val installment = option as Installment
                    binding.optionText.text = installment.name
                }
            }
        }
    }
}
