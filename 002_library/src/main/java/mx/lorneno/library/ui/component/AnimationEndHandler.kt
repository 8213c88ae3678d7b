/*
 * Adapts an untyped animation callback value to a nullable Error handler.
 */
package mx.lorneno.library.ui.component

internal class AnimationEndHandler(
    private val onAnimationEnd: (Error?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        onAnimationEnd(value as Error?)
    }
}
