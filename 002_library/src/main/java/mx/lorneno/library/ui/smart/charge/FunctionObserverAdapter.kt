/*
 * Lets a plain Kotlin function act as a LiveData Observer of any value; every onChanged value goes
 * straight to that function.
 */
package mx.lorneno.library.ui.smart.charge

import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equal to any other observer wrapping the same function.
class FunctionObserverAdapter(private val function: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters match when the other object implements both Observer and FunctionAdapter and
     * returns an equal function delegate.
     */
    override fun equals(other: Any?) =
        other is androidx.lifecycle.Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashing the delegate keeps hashCode consistent with equals.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()
}
