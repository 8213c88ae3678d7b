/*
 * Base dialog fragment that drops the title and stretches its window over the whole screen.
 * Subclasses inherit both settings.
 */
package mx.lorneno.library.ui

import android.os.Bundle
import android.view.WindowManager

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment

import mx.lorneno.library.R

@StabilityInferred(parameters = 1)
open class FullScreenDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.Theme_FullScreenDialog)
        // A dialog that the framework makes again after a rotation or a process restore has lost
        // the listener its caller passed, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so it is sized here; if the dialog or window is
        // null, nothing is resized.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
        )
    }
}
