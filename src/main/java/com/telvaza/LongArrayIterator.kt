/*
 * Iterates a LongArray once, from front to back.
 */
package com.telvaza

class LongArrayIterator(private val array: LongArray) : LongIterator() {
    private var index = 0

    override fun hasNext() = index < array.size

    override fun nextLong() = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        // Undoing the increment keeps index at the array size, so hasNext stays false after a
        // failed call.
        index--
        throw NoSuchElementException(e.message)
    }
}
