/*
 * Copies a collection's elements into an object array by walking its iterator, sized first from
 * collection.size but still correct if the iterator yields more or fewer elements than that. Both
 * methods share one loop: store the next element, grow the array by about 1.5x when it is full and
 * more remain, and stop early when the iterator runs out.
 */
package com.telvaza

abstract class CollectionToArrayUtils {
    companion object {
        /**
         * Shared zero-length array that toObjectArray returns for every empty collection, so
         * callers receive the same instance each time.
         */
        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)

        /**
         * Returns an array exactly as long as the elements iterated; for example, if size reports
         * 3 but the iterator yields 2, the loop stops at i = 2 and copyOf(2) trims it.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iter = collection.iterator()
                if (iter.hasNext()) {
                    var result = arrayOfNulls<Any>(size)
                    var srcIndex = 0
                    while (true) {
                        val i = srcIndex + 1
                        result[srcIndex] = iter.next()
                        if (i >= result.size) {
                            if (!iter.hasNext()) {
                                return result
                            }
                            // Grow by roughly 1.5x, capped just below Int.MAX_VALUE
                            var newCapacity = (i * 3 + 1) ushr 1
                            // ushr treats i * 3 + 1 as unsigned, so for i = 4 it gives 13 ushr 1 =
                            // 6; once that sum exceeds 32 bits it wraps below i and the 2147483645
                            // cap is used instead.
                            if (newCapacity <= i) {
                                newCapacity = 2147483645
                                if (i >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newCapacity)
                        } else if (!iter.hasNext()) {
                            // The iterator ended before the array filled, so the unused tail is
                            // cut off.
                            return result.copyOf(i)
                        }
                        srcIndex = i
                    }
                }
            }
            return EMPTY_ARRAY
        }

        /**
         * Fills the caller's array when it is large enough, otherwise a new array of the same
         * component type; extra elements beyond size still trigger growth.
         */
        @JvmStatic
        fun copyToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var srcIndex = 0
            if (size == 0) {
                // Empty collection: slot 0 is nulled, if it exists, and the caller's array is
                // returned.
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iter = collection.iterator()
                if (iter.hasNext()) {
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        // Built by reflection so the result keeps the runtime component type of
                        // the array passed in.
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val i = srcIndex + 1
                        result[srcIndex] = iter.next()
                        if (i >= result.size) {
                            if (!iter.hasNext()) {
                                return result
                            }
                            // Grow by roughly 1.5x, capped just below Int.MAX_VALUE
                            var newCapacity = (i * 3 + 1) ushr 1
                            if (newCapacity <= i) {
                                newCapacity = 2147483645
                                if (i >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newCapacity)
                        } else if (!iter.hasNext()) {
                            // Only the caller's own array, never grown, matches here, and then i
                            // is below its length; for example, 2 elements in a 5-slot array leave
                            // array[2] = null.
                            if (result === array) {
                                // Mark the end of the copied elements in the caller's array
                                array[i] = null
                                return array
                            }
                            return result.copyOf(i)
                        }
                        srcIndex = i
                    }
                }
                // size was non-zero but the iterator was empty, so this is treated as an empty
                // collection.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }
    }
}
