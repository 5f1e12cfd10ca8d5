package com.telvaza;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a JPEG stream and inserts an Exif APP1 segment carrying the given orientation right after
 * the first two bytes.
 */
public final class ExifOrientationStream extends FilterInputStream {

    /**
     * An Exif APP1 segment containing only orientation data in big endian.
     */
    public static final byte[] EXIF_HEADER =
            new byte[]{
                    (byte) 0xFF, (byte) 0xE1,   // APP1 marker
                    0x00, 0x1C,                 // Segment length of 28 bytes
                    0x45, 0x78, 0x69, 0x66, 0x00, 0x00, // Identifier "Exif"
                    0x4D, 0x4D, 0x00, 0x00, 0x00, 0x00, 0x00, 0x08, 0x00, 0x01,
                    0x01, 0x12, 0x00, 0x02, 0x00, 0x00, 0x00, 0x01, 0x00
                    // ^^^^ one tag, 0x0112 (orientation), short, 1 component
    };
    /**
     * EXIF_HEADER is 29 bytes, so EXIF_END_OFFSET is 31. Output positions 2 to 30 hold the header
     * and position 31 holds the orientation.
     */
    public static final int EXIF_HEADER_LENGTH = EXIF_HEADER.length;

    // The header is inserted after the first two bytes of the wrapped stream.
    public static final int EXIF_END_OFFSET = EXIF_HEADER_LENGTH + 2; // +2 for start bytes

    public final byte orientation;
    /**
     * Counts bytes handed out so far, inserted ones included. The wrapped stream has supplied only
     * the first two of the first 32.
     */
    public int bytesRead;

    public ExifOrientationStream(InputStream in, int orientation) {
        super(in);
        // Only -1 to 8 is accepted, so the value always fits in the stored byte.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException(
                    "Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    /**
     * The position counter cannot be rewound, so mark and reset are refused.
     */
    @Override
    public void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read() throws IOException {
        final int result;
        if (bytesRead >= 2 && bytesRead <= EXIF_END_OFFSET) {
            // The orientation value follows the inserted header
            if (bytesRead == EXIF_END_OFFSET) {
                result = orientation;
            } else {
                result = EXIF_HEADER[bytesRead - 2] & 0xFF;
            }
        } else {
            result = super.read();
        }

        // End of stream does not advance the position.
        if (result != -1) {
            ++bytesRead;
        }

        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        final int numberRead;
        if (bytesRead > EXIF_END_OFFSET) {
            // We've previously inserted the ExifHeader
            numberRead = super.read(buffer, byteOffset, byteCount);
        } else if (bytesRead == EXIF_END_OFFSET) {
            // Exactly one byte is returned here, whatever byteCount is.
            buffer[byteOffset] = orientation;
            numberRead = 1;
        } else if (bytesRead < 2) {
            // Read bytes from the original stream up to the ExifHeader
            final int headerBytesToRead = 2 - bytesRead;
            // Reads only up to position 2, so insertion starts exactly there. The short read is
            // allowed by the InputStream contract.
            numberRead = super.read(buffer, byteOffset, headerBytesToRead);
        } else {
            // We are currently writing the EXIF header
            final int exifHeaderBytesToRead = EXIF_END_OFFSET - bytesRead;
            // Copies as much of the remaining header as fits. For example, at position 10 with
            // byteCount 8, bytes 8 to 15 of the header are copied.
            int amountToRead = Math.min(exifHeaderBytesToRead, byteCount);
            System.arraycopy(EXIF_HEADER, bytesRead - 2, buffer,
                    byteOffset, amountToRead);
            numberRead = amountToRead;
        }

        if (numberRead > 0) {
            bytesRead += numberRead;
        }

        return numberRead;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        final long skipped = super.skip(byteCount);

        // Skipped bytes advance the position just as read bytes do.
        if (skipped > 0L) {
            bytesRead = (int) (bytesRead + skipped);
        }

        return skipped;
    }
}
