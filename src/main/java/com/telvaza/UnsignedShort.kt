/*
 * Wraps a Short that is read as an unsigned 16-bit value.
 */
package com.telvaza

@kotlin.jvm.JvmInline
public value class UnsignedShort
@PublishedApi
internal constructor(@PublishedApi internal val data: Short) : Comparable<UnsignedShort> {
    // Compares the 16-bit values as unsigned numbers
    public override fun compareTo(other: UnsignedShort): Int =
        (data.toInt() and 0xFFFF).compareTo(other.data.toInt() and 0xFFFF)

    // Masking with 0xFFFF makes a stored -1 print as 65535.
    public override fun toString(): String = (data.toInt() and 0xFFFF).toString()

    public companion object
}
