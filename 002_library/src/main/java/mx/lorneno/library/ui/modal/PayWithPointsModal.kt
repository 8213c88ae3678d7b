/*
 * Shows a full-screen yes/no dialog about paying with points, sends the choice to resultListener
 * and then closes itself. onCreateView inflates the layout, sets the bold font on the title and
 * both buttons, tints the status bar and wires the buttons; onResume hides the navigation bar.
 * Back presses and outside taps are turned off, so resultListener is called only from the two
 * buttons.
 */
package mx.lorneno.library.ui.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import mx.lorneno.library.R
import mx.lorneno.library.databinding.ModalPayWithPointsBinding
import mx.lorneno.library.ui.FullScreenDialogFragment
import mx.lorneno.library.ui.util.changeStatusBarColor
import mx.lorneno.library.ui.util.hideNavigationBar

class PayWithPointsModal(
    val resultListener: (Boolean) -> Unit
) : FullScreenDialogFragment() {
    /** The framework makes the dialog again through this; onCreate then closes it. */
    constructor() : this({})

    companion object {
        const val PAY_WITH_POINTS_MODAL_TAG = "PAY_WITH_POINTS_MODAL_TAG"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ModalPayWithPointsBinding.inflate(layoutInflater)

        val bentoBoldTypefaceFont = ResourcesCompat.getFont(requireContext(), R.font.bento_font_bold)
        dialog?.window?.changeStatusBarColor(requireContext(), R.color.background_screen_overlap)

        binding.yesButton.setTypeface(bentoBoldTypefaceFont)
        binding.titleTextview.typeface = bentoBoldTypefaceFont
        binding.noButton.typeface = bentoBoldTypefaceFont

        // The listener runs before dismiss, so the caller gets true while the dialog is still
        // showing.
        binding.yesButton.setOnClickListener {
            resultListener.invoke(true)
            this@PayWithPointsModal.dismiss()
        }

        binding.noButton.setOnClickListener {
            resultListener.invoke(false)
            this@PayWithPointsModal.dismiss()
        }
        // Both flags are needed: the first stops outside taps and the second stops the back key.
        this.dialog?.setCanceledOnTouchOutside(false)
        this.dialog?.setCancelable(false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the bar is hidden again each time the dialog comes back to
        // the foreground.
        dialog?.window?.hideNavigationBar()
    }
}
