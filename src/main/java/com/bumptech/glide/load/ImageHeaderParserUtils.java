/*
 * Asks a list of ImageHeaderParser objects, one at a time, for an image's orientation or its
 * ImageType. It returns the first answer that is not the no-answer value, which is -1 or
 * ImageType.UNKNOWN. Each public getter wraps its source in an IntParser or TypeParser callback
 * and hands it to runIntParsers or runTypeParsers, which own the loop. The callbacks make every
 * parser start from the same position: streams are marked and reset, and file descriptors are
 * rewound and reopened for each parser. An exception from any parser ends the loop and propagates
 * to the caller.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.telvaza.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {

    public interface IntParser {
        int parse(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public interface TypeParser {
        ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets its own buffered stream opened on the descriptor after rewindAndGet, so it
     * reads from the start however far the previous parser read.
     */
    public static int getOrientation(final List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return runIntParsers(list, new IntParser() {
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                int orientation;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.getOrientation(inputStream, arrayPool);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Rewinds on failure too, so the descriptor is back at its start before the
                    // exception propagates.
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                // Closes this parser's stream, ignoring close errors. It then rewinds again so the
                // next parser or the caller finds the descriptor at its start.
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    /**
     * A null stream gives -1 without consulting any parser.
     */
    public static int getOrientation(final List<ImageHeaderParser> list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        InputStream recyclableBufferedInputStream;
        // Reset needs a stream that supports marking, so streams without mark support are wrapped
        // in a RecyclableBufferedInputStream backed by the supplied ArrayPool.
        if (inputStream.markSupported()) {
            recyclableBufferedInputStream = inputStream;
        } else {
            recyclableBufferedInputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // 5242880 is 5 * 1024 * 1024 bytes. If a parser reads past that many bytes after the mark,
        // the mark may be invalidated and the following reset can fail.
        recyclableBufferedInputStream.mark(5242880);
        return runIntParsers(list, new IntParser() {
            public int parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    int orientation = imageHeaderParser.getOrientation(recyclableBufferedInputStream, arrayPool);
                    return orientation;
                } finally {
                    // Runs in finally so the stream returns to the mark whether the parser returns
                    // or throws, letting the next parser read the same header bytes.
                    recyclableBufferedInputStream.reset();
                }
            }
        });
    }

    /**
     * Returns the first result other than -1, so list order sets priority. For parsers answering
     * -1, 6 and 3, the result is 6 and the third parser is never called. An empty list, or one
     * where every parser answers -1, gives -1.
     */
    public static int runIntParsers(List<ImageHeaderParser> list, IntParser intParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parse = intParser.parse((ImageHeaderParser) list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    /**
     * Uses the same open, parse, close and rewind sequence as the descriptor form of
     * getOrientation, but asks each parser for its type.
     */
    public static ImageType getType(final List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return runTypeParsers(list, new TypeParser() {
            public ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                ImageType type;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    type = imageHeaderParser.getType(inputStream);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                return type;
            }
        });
    }

    /**
     * A null stream gives UNKNOWN without consulting any parser. Otherwise the mark, reset and 5
     * MiB limit work as in the stream form of getOrientation.
     */
    public static ImageType getType(final List<ImageHeaderParser> list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageType.UNKNOWN;
        }
        InputStream recyclableBufferedInputStream;
        if (inputStream.markSupported()) {
            recyclableBufferedInputStream = inputStream;
        } else {
            recyclableBufferedInputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        recyclableBufferedInputStream.mark(5242880);
        return runTypeParsers(list, new TypeParser() {
            public ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    ImageType type = imageHeaderParser.getType(recyclableBufferedInputStream);
                    return type;
                } finally {
                    recyclableBufferedInputStream.reset();
                }
            }
        });
    }

    /**
     * Every parser receives the same ByteBuffer, and this method does not restore the buffer's
     * position between parsers.
     */
    public static ImageType getType(final List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageType.UNKNOWN;
        }
        return runTypeParsers(list, new TypeParser() {
            public ImageType parse(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(byteBuffer);
            }
        });
    }

    /**
     * Mirrors runIntParsers with ImageType.UNKNOWN as the no-answer value. The first type that is
     * not UNKNOWN wins, and an empty list yields UNKNOWN.
     */
    public static ImageType runTypeParsers(List<ImageHeaderParser> list, TypeParser typeParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageType parse = typeParser.parse((ImageHeaderParser) list.get(i));
            if (parse != ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageType.UNKNOWN;
    }
}
