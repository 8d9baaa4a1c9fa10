/*
 * Wraps a Kotlin lambda as a lifecycle Observer whose equality and hash code follow the wrapped
 * function. As a result, two adapters around the same lambda compare equal. equals also accepts
 * any other Observer that is a FunctionAdapter with the same delegate.
 */
package tech.cylato.ui.viewer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = getFunctionDelegate().hashCode()
}
