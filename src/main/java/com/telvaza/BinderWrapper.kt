package com.telvaza

import android.os.Binder

/** Hands an object to another screen of this process through Bundle.putBinder / getBinder. */
class BinderWrapper(val data: Any?) : Binder() {
    val value: Any? get() = data
    val payload: Any? get() = data
}
