/*
 * Adds a suppressed exception through Throwable.addSuppressed, looked up once by reflection, and
 * does nothing when no such method is found. It also creates DefaultRandomSource instances as
 * Random. Both methods are open for subclasses to replace.
 */
package com.telvaza

import kotlin.random.Random

internal open class ThrowableSuppressor {

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.apply {
            invoke(cause, exception)
        }
    }

    private object SuppressedMethods {

        private val methods =
            Throwable::class.java.methods

        val addSuppressedMethod =
            methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
        val getSuppressedMethod =
            methods.firstOrNull { it.name == "getSuppressed" }
    }

    open fun createRandom(): Random = DefaultRandomSource()
}
