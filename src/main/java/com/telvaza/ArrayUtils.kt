package com.telvaza

object ArrayUtils {
    /** A copy of the array with the element added at its end. */
    @JvmStatic
    fun <T> append(array: Array<T>, element: T): Array<T> = array.plus(element)
}
