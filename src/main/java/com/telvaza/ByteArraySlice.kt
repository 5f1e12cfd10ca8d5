/*
 * Reads from a region of a shared byte array that starts at offset, adding offset to every index;
 * length is read only by isEmpty.
 */
package com.telvaza

class ByteArraySlice(
     val bytes: ByteArray,
     val offset: Int,
     val length: Int
) {

    fun byteAt(index: Int): Byte {
        return bytes[offset + index]
    }

    fun copyTo(start: Int, dst: ByteArray, dstStart: Int, count: Int) {
        System.arraycopy(bytes, offset + start, dst, dstStart, count)
    }

    fun isEmpty(): Boolean {
        return length == 0
    }

    fun copyHeaderBytes(): ByteArray {
        return bytes.copyOfRange(offset, offset + 4)
    }
}
