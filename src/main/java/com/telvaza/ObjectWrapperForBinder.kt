package com.telvaza

import android.os.Binder

/** Hands an object to another screen of this process through an Intent's binder extra. */
class ObjectWrapperForBinder(val data: Any?) : Binder()
