/*
 * Forwards a modal's untyped result to the view model as an Int.
 */
package mx.lorneno.library.ui.charge

internal class PlansModalResponseHandler(
    private val activity: CreateChargeActivity
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        activity.viewModel.onPlansModalResponse((value as Number).toInt())
    }
}
