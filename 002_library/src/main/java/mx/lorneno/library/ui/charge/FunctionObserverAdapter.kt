/*
 * Wraps a one-argument function as a LiveData Observer, with equality and hash code taken from the
 * wrapped function, so two adapters around the same function count as the same observer.
 */
package mx.lorneno.library.ui.charge

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(
  private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(
    value: Any?
  ) {
    function.invoke(value)
  }

  override fun getFunctionDelegate(): Function<*> {
    return function
  }

  override fun equals(
    other: Any?
  ): Boolean {
    // Equal only to another Observer that is also a FunctionAdapter delegating to an equal
    // function.
    return other is Observer<*> &&
      other is FunctionAdapter &&
      getFunctionDelegate() == other.getFunctionDelegate()
  }

  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }
}
