/*
 * Treats the bits of Int and Long values as unsigned for comparison, conversion to Double, and
 * string formatting.
 */
package com.telvaza

inline fun compareUInt(first: Int, second: Int): Int =
    (first xor Int.MIN_VALUE).compareTo(second xor Int.MIN_VALUE)

inline fun uintToDouble(value: Int): Double =
    (value and Int.MAX_VALUE).toDouble() + ((value ushr 31) shl 30).toDouble() * 2

inline fun compareULong(first: Long, second: Long): Int =
    (first xor Long.MIN_VALUE).compareTo(second xor Long.MIN_VALUE)

inline fun toUnsignedString(value: Long): String =
    toUnsignedStringRadix(value, 10)

public fun toUnsignedStringRadix(value: Long, radix: Int): String {
    if (value >= 0)
        return value.toString(radix)

    // Halving with ushr makes the value non-negative so it can be divided, and shl 1 doubles the
    // result back. This estimate is at most one short, which the next steps correct. For -1L in
    // radix 10, the remainder starts at 15, which gives quotient 1844674407370955161 and final
    // digit 5.
    val quotient = (value ushr 1) / radix.toLong() shl 1
    val remainder = value - quotient * radix.toLong()
    val correctQuotient = if (remainder >= radix) quotient + 1 else quotient
    val correctRemainder = if (remainder >= radix) remainder - radix else remainder

    return correctQuotient.toString(radix) + correctRemainder.toString(radix)
}
