/*
 * Reads one image record from a BinaryReader: a rectangle, a compressed size, then the pixel
 * block. A zero size yields the empty image with nothing more read.
 */
package com.telvaza

import com.microsoft.clarity.models.display.images.Image

internal class BufferImageReader(
    internal val source: ImageSource
) : ImageReader() {

    override fun readImage(buffer: BinaryReader): Image {
        val region = buffer.readRect()
        val compressedSize = buffer.readVarInt()
        if (compressedSize == 0)
            return EmptyImageProvider.empty()

        val bufferPreload = ImageSizeCalculator.calculateSize(compressedSize)

        with(buffer) {
            val block = readPixelBlock(compressedSize)
            // Skips the gap between the size ImageSizeCalculator gives and the compressed size, so
            // the reader ends after the record's full space.
            skip(bufferPreload - compressedSize)
            return Image(region, block.pixels, block.stride, null)
        }
    }
}
