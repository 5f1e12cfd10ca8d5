package com.telvaza

import android.os.Binder

/** Carries an object from one screen to another of the same process, as a binder in a Bundle. */
class BinderWrapper(val data: Any?) : Binder() {
    val value: Any?
        get() = data

    fun getPayload(): Any? = data
}
