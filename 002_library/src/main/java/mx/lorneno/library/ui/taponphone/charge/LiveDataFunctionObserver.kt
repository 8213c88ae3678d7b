/*
 * Wraps a plain function as a LiveData Observer whose identity is the wrapped function, so two
 * wrappers around the same function compare equal.
 */
package mx.lorneno.library.ui.taponphone.charge

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    /**
     * Hashing only the function keeps hashCode consistent with equals, which compares only
     * function delegates.
     */
    override fun hashCode(): Int = function.hashCode()
}
