/*
 * Callback that receives the option a user picks in a selector list.
 */
package mx.lorneno.library.ui.selector

fun interface OnOptionSelected {
    fun onOptionSelected(option: Any)
}
