/*
 * Both return Kotlin's empty list; @JvmStatic exposes them to Java statically.
 */
package com.telvaza

object ListUtils {
    @JvmStatic
    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

    @JvmStatic
    fun <T> empty(): List<T> = kotlin.collections.emptyList()
}
