package com.telvaza.jlg.activity

import com.telvaza.FunctionHolder
import com.telvaza.Observer
import kotlin.Function

/**
 * Observer that forwards each value to a lambda. Two wrappers are equal only when they hold the
 * same function instance.
 */
class LiveDataObserverWrapper(private val function: (Any?) -> Unit) : Observer,
    FunctionHolder {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunction(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer &&
                other is FunctionHolder &&
                this.getFunction() == other.getFunction()
    }

    /**
     * The hash comes from the wrapped function, consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunction().hashCode()
    }
}
