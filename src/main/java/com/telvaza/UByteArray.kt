/*
 * Presents a ByteArray as a read-only collection of f53 elements. Queries such as size, contains,
 * containsAll and isEmpty forward to private inline helpers in the companion that work directly on
 * storage. Iteration goes through UByteArrayIterator, which walks the array by index. Every
 * mutating method, including the iterator's remove, throws UnsupportedOperationException. The
 * array is kept by reference, so writes made through storage or through the caller's own reference
 * show up in the collection.
 */
package com.telvaza

import java.util.NoSuchElementException

public class UByteArray(val storage: ByteArray) : MutableCollection<f53>, qx0 {

    public override val size: Int get() = storage.size

    public override fun contains(element: f53): Boolean {
        // Unwraps the element to a byte with f() and searches storage for that byte.
        return containsByte(element.f())
    }

    public fun containsByte(element: Byte): Boolean {
        return containsOf(storage, element)
    }

    /**
     * Each element must be an f53 whose byte is found in storage; an empty collection gives true.
     */
    public override fun containsAll(elements: Collection<f53>): Boolean {
        return containsAllOf(storage, elements)
    }

    public override fun isEmpty(): Boolean {
        return isEmptyOf(storage)
    }

    public override fun iterator(): MutableIterator<f53> {
        return iteratorOf(storage)
    }

    // Mutating methods are not allowed:

    public override fun add(element: f53): Boolean = throw UnsupportedOperationException("Operation is not supported for read-only collection")

    public override fun addAll(elements: Collection<f53>): Boolean = throw UnsupportedOperationException("Operation is not supported for read-only collection")

    public override fun clear() { throw UnsupportedOperationException("Operation is not supported for read-only collection") }

    public override fun remove(element: f53): Boolean { throw UnsupportedOperationException("Operation is not supported for read-only collection") }

    public override fun removeAll(elements: Collection<f53>): Boolean { throw UnsupportedOperationException("Operation is not supported for read-only collection") }

    public override fun retainAll(elements: Collection<f53>): Boolean { throw UnsupportedOperationException("Operation is not supported for read-only collection") }


    public override fun equals(other: Any?): Boolean =
        equalsOf(storage, other)

    public override fun hashCode(): Int =
        hashCodeOf(storage)

    public override fun toString(): String =
        toStringOf(storage)


    class UByteArrayIterator(private val array: ByteArray) : MutableIterator<f53>, qx0 {
        // Index of the next byte to return; it equals array.size once the iterator is exhausted.
        private var index = 0
        public override fun hasNext() = index < array.size

        public fun nextByte(): Byte {
            // For a two-byte array, the first two calls read indexes 0 and 1, and a third throws
            // NoSuchElementException with the message "2".
            if (index >= array.size) throw NoSuchElementException(index.toString())
            index++
            return f53.b(array[index - 1])
        }

        public override fun next(): f53 = f53.a(nextByte())
        public override fun remove() { throw UnsupportedOperationException("Operation is not supported for read-only collection") }
    }

    companion object {
        fun fromStorage(storage: ByteArray): UByteArray = UByteArray(storage)

        @Suppress("NOTHING_TO_INLINE")
        private inline fun containsOf(storage: ByteArray, element: Byte): Boolean =
            ca.v(storage, element)

        @Suppress("NOTHING_TO_INLINE")
        private inline fun containsAllOf(storage: ByteArray, elements: Collection<f53>): Boolean =
            elements.all { it is f53  && ca.v(storage, it.f()) }

        @Suppress("NOTHING_TO_INLINE")
        private inline fun isEmptyOf(storage: ByteArray): Boolean =
            storage.size == 0

        @Suppress("NOTHING_TO_INLINE")
        private inline fun iteratorOf(storage: ByteArray): UByteArrayIterator =
            UByteArrayIterator(storage)

        // Compares the storage arrays by reference.
        @Suppress("NOTHING_TO_INLINE")
        private inline fun equalsOf(storage: ByteArray, other: Any?): Boolean =
            other is UByteArray && storage == other.storage

        /**
         * Hashes the array contents, so arrays with equal bytes get equal hashes even though
         * equalsOf compares references.
         */
        @Suppress("NOTHING_TO_INLINE")
        private inline fun hashCodeOf(storage: ByteArray): Int = java.util.Arrays.hashCode(storage)

        /**
         * For example, storage [1, -2] gives "UByteArray(storage=[1, -2])".
         */
        @Suppress("NOTHING_TO_INLINE")
        private inline fun toStringOf(storage: ByteArray): String =
            "UByteArray(storage=${java.util.Arrays.toString(storage)})"

    }
}
