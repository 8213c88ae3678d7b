/*
 * A full-screen dialog that lets the user choose one option of a given selector type. The type and
 * options arrive as Serializable arguments written by newInstance. They are passed to
 * SelectorViewModel, and the fragment renders each state the view model's uiState LiveData emits.
 * Row clicks go from the adapter to onOptionSelected and then into the view model. Pressing
 * continue delivers the chosen option to selectorListener, and pressing close delivers null, then
 * the dialog dismisses itself. Create the fragment through newInstance, because onViewCreated
 * casts arguments that only newInstance supplies.
 */
package mx.lorneno.library.ui.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import mx.lorneno.library.R
import mx.lorneno.library.databinding.FragmentSelectorBinding
import mx.lorneno.library.ui.FullScreenDialogFragment

class SelectorFragment(
    private val selectorListener: (Any?) -> Unit,
) : FullScreenDialogFragment(), OnOptionSelected {
    /** The framework makes the dialog again through this; onCreate then closes it. */
    constructor() : this({})

    private lateinit var binding : FragmentSelectorBinding
    private lateinit var viewModel: SelectorViewModel

    private fun handleUiState(state: SelectorViewModel.SelectorUiState) {
        when(state) {
            is SelectorViewModel.SelectorUiState.Init -> {
                // The title text depends on which of the three selector types is being shown.
                when (state.selectorType) {
                    SelectorTypeEnum.CARD_SELECTOR -> {
                        binding.titleTextView.text = getString(R.string.selector_title_card_type)
                    }
                    SelectorTypeEnum.ACCOUNT_TYPE_SELECTOR -> {
                        binding.titleTextView.text = getString(R.string.selector_title_account_type)
                    }
                    SelectorTypeEnum.INSTALLMENT_SELECTOR -> {
                        binding.titleTextView.text = getString(R.string.selector_title_pays)
                    }
                }

                binding.recyclerContent.layoutManager = LinearLayoutManager(context)
                // The adapter gets this fragment as its OnOptionSelected, so row clicks come back
                // through onOptionSelected into the view model.
                binding.recyclerContent.adapter = SelectorAdapter(
                    Pair(state.selectorType, state.selectorOptions),
                    this@SelectorFragment
                )
            }
            SelectorViewModel.SelectorUiState.OptionSelected -> {
                // The continue button is enabled here once a row has been picked.
                binding.continueButton.isEnabled = true
            }
            SelectorViewModel.SelectorUiState.Idle -> { }
            SelectorViewModel.SelectorUiState.CloseSelected -> {
                // Passing null tells the listener the user closed the dialog without choosing
                // anything.
                selectorListener(null)
                this@SelectorFragment.dismiss()
            }
            is SelectorViewModel.SelectorUiState.ContinueClicked -> {
                // The view model supplies the selected option in this state, and it goes to the
                // caller before the dialog is dismissed.
                selectorListener(state.selectedOption)
                this@SelectorFragment.dismiss()
            }
        }
    }

    private fun onCloseClick(view: View) {
        viewModel.onCloseClicked()
    }

    private fun onContinueClick(view: View) {
        viewModel.onContinueClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectorBinding.inflate(layoutInflater)
        // ViewModelProvider(this) scopes the view model to this fragment. Observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel = ViewModelProvider(this)[SelectorViewModel::class.java]

        viewModel.uiState.observe(viewLifecycleOwner) { handleUiState(it) }
        setupClickListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These keys must match the ones newInstance writes. If the arguments are missing, the
        // null result fails the non-null cast and throws.
        val selectorType = arguments?.getSerializable("SELECTOR_TYPE") as SelectorTypeEnum
        val options = arguments?.getSerializable("SELECTOR_OPTIONS") as List<Any>

        // The observer is already registered in onCreateView, so the states produced after init
        // reach handleUiState.
        viewModel.init(selectorType, options)
    }

    /**
     * Links adapter clicks to the view model, which decides the next UI state.
     */
    override fun onOptionSelected(option: Any) {
        viewModel.onOptionSelected(option)
    }

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener(::onCloseClick)
        binding.continueButton.setOnClickListener(::onContinueClick)
    }

    companion object {
        /**
         * Returns a distinct tag string for each selector type.
         */
        fun getCorrectSelectorTag(selectorType: SelectorTypeEnum): String {
            return when (selectorType) {
                SelectorTypeEnum.CARD_SELECTOR -> "SELECT_EMV_CARD_TAG"
                SelectorTypeEnum.ACCOUNT_TYPE_SELECTOR -> "SELECT_ACCOUNT_TYPE_TAG"
                SelectorTypeEnum.INSTALLMENT_SELECTOR -> "SELECT_INSTALLMENT_TAG"
            }
        }

        /**
         * The options are taken as an ArrayList so the list can be stored with putSerializable.
         * The listener cannot go in the Bundle, so it is passed through the constructor.
         */
        fun newInstance(
            selectorType: SelectorTypeEnum,
            selectorOptions: ArrayList<Any>,
            selectorListener: (Any?) -> Unit,
        ) : DialogFragment {
            val bundle = Bundle()
            bundle.putSerializable("SELECTOR_TYPE", selectorType)
            bundle.putSerializable("SELECTOR_OPTIONS", selectorOptions)

            val fragment = SelectorFragment(selectorListener)
            fragment.arguments = bundle
            return fragment
        }
    }
}
