package com.telvaza

internal object SegmentUtils {
    // The value is either a segment or the closed marker and is kept as is
    fun of(value: Any?): Any? = value

    fun <E> asSegment(value: Any?): Segment<E> {
        // Compared by identity, so only the exact closed marker object is rejected.
        if (value === SegmentSymbols.closed()) {
            throw IllegalStateException("Does not contain segment")
        }
        @Suppress("UNCHECKED_CAST")
        return value as Segment<E>
    }

    fun isClosed(value: Any?): Boolean {
        return value === SegmentSymbols.closed()
    }
}
