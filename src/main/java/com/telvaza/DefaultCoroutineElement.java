/*
 * Provides a singleton Kotlin coroutine context element that is also its own key, so a context
 * holding it can be searched with INSTANCE. fold, get, plus and minusKey all delegate to the
 * Element interface's default implementations.
 */
package com.telvaza;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Coroutine context element that serves as its own key. */
public final class DefaultCoroutineElement implements CoroutineContext.Element, CoroutineContext.Key {

    public static final DefaultCoroutineElement INSTANCE = new DefaultCoroutineElement();

    @Override
    public Object fold(Object initial, Function2 operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext.Key getKey() {
        // Returning this makes element and key the same object, which is what lets get and
        // minusKey match on INSTANCE.
        return this;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }
}
