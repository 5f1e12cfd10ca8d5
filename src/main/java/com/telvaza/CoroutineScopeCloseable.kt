/*
 * Lets a coroutine scope be closed like a Closeable: closing cancels the Job in its context, and
 * does nothing if the context has none.
 */
package com.telvaza

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class CoroutineScopeCloseable(override val coroutineContext: CoroutineContext) :
    Closeable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel()
    }
}
