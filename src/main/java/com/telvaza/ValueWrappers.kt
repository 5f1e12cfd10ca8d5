/*
 * Wraps values in NullableValue, sharing one instance for null and one for true and creating a new
 * wrapper for any other value.
 */
package com.telvaza

internal val REHASH_MARKER = Marker("REHASH")

private val NULL_WRAPPER = NullableValue(null)

private val TRUE_WRAPPER = NullableValue(true)

internal fun wrapValue(value: Any?): NullableValue = when {
    value == null -> NULL_WRAPPER
    value == true -> TRUE_WRAPPER
    else -> NullableValue(value)
}

/**
 * Returns Nothing, so callers can use it as an expression.
 */
internal fun throwUnsupported(): Nothing =
    throw UnsupportedOperationException("not implemented")
