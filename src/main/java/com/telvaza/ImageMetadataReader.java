package com.telvaza;

import com.drew.imaging.FileType;
import com.drew.imaging.ImageProcessingException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static utility class that reads an <code>{@link ImageMetadata}</code> instance from a given input source,
 * choosing the reader by the detected file type.
 */
public abstract class ImageMetadataReader
{
    /**
     * Reads and extracts metadata from an <code>{@link InputStream}</code>.
     * <p>
     * The <code>InputStream</code> will be buffered in order to read ahead and determine the file type.
     *
     * @param inputStream a stream from which the file data may be read.  The stream must be positioned at the
     *                    beginning of the file's data.
     * @param streamLength the length of the stream, passed on to the TIFF-family readers.
     * @return extracted information as a <code>{@link ImageMetadata}</code> object
     * @throws ImageProcessingException for general processing errors
     * @throws IOException              if an error occurs while accessing the required data
     */
    public static ImageMetadata readMetadata(InputStream inputStream, long streamLength) throws ImageProcessingException, IOException
    {
        BufferedInputStream bufferedInputStream;

        // Detection reads ahead through the buffer, and the same buffered stream is then passed to
        // the reader. An existing BufferedInputStream is reused, not wrapped a second time.
        if (inputStream instanceof BufferedInputStream)
            bufferedInputStream = (BufferedInputStream) inputStream;
        else
            bufferedInputStream = new BufferedInputStream(inputStream);

        // Read the beginning of the file to determine the file type
        FileType fileType = FileTypeDetector.detectFileType(bufferedInputStream);

        // The chosen reader receives the same buffered stream that detection read from.
        ImageMetadata imageMetadata = readByFileType(bufferedInputStream, streamLength, fileType);

        // Add metadata relating to the detected file type
        imageMetadata.add(new MetadataHandler(fileType));

        // The result always carries the file-type entry added above, even when the reader found
        // nothing else.
        return imageMetadata;
    }

    /**
     * Reads and extracts metadata based on the FileType given.
     *
     * @param inputStream a BufferedInputStream, of the image.
     * @param streamLength the length of the file, passed on to the TIFF-family readers.
     * @param imageFileType the ImageFileType as enumeration.
     * @return a <code>{@link ImageMetadata}</code> object
     * @throws ImageProcessingException if the file type could not be determined
     * @throws IOException
     */
    public static ImageMetadata readByFileType(InputStream inputStream, long streamLength, FileType imageFileType) throws ImageProcessingException, IOException
    {
        ImageMetadata imageMetadata;
        // Only one case fails outright. Every type not listed falls to default and yields empty
        // metadata, not an error.
        switch (imageFileType) {
            case f:
                imageMetadata = JpegMetadataReader.readMetadata(inputStream);
                break;
            case u:
                imageMetadata = QuickTimeMetadataReader.readMetadata(inputStream);
                break;
            // The one case that throws instead of returning metadata.
            case e:
                throw new ImageProcessingException("File format could not be determined");
            case s:
                imageMetadata = Mp4MetadataReader.readMetadata(inputStream);
                break;
            case h:
                imageMetadata = BmpMetadataReader.readMetadata(inputStream);
                break;
            case k:
                imageMetadata = PcxMetadataReader.readMetadata(inputStream);
                break;
            case i:
                imageMetadata = GifMetadataReader.readMetadata(inputStream);
                break;
            case j:
                imageMetadata = IcoMetadataReader.readMetadata(inputStream);
                break;
            case l:
                imageMetadata = PngMetadataReader.readMetadata(inputStream);
                break;
            case p:
                imageMetadata = PsdHeaderReader.readMetadata(inputStream);
                break;
            case m:
                imageMetadata = PsdMetadataReader.readMetadata(inputStream);
                break;
            case o:
                imageMetadata = WebpMetadataReader.readMetadata(inputStream);
                break;
            // Six cases (g, v, y, x, z, B) share the TIFF reader. Each wraps the stream in a
            // BufferedStreamReader built with 2048 and streamLength. No other path uses
            // streamLength.
            case g:
                imageMetadata = TiffMetadataReader.readMetadata(new BufferedStreamReader(inputStream, 2048, streamLength));
                break;
            case v:
                imageMetadata = TiffMetadataReader.readMetadata(new BufferedStreamReader(inputStream, 2048, streamLength));
                break;
            case y:
                imageMetadata = TiffMetadataReader.readMetadata(new BufferedStreamReader(inputStream, 2048, streamLength));
                break;
            case x:
                imageMetadata = TiffMetadataReader.readMetadata(new BufferedStreamReader(inputStream, 2048, streamLength));
                break;
            case z:
                imageMetadata = TiffMetadataReader.readMetadata(new BufferedStreamReader(inputStream, 2048, streamLength));
                break;
            case B:
                imageMetadata = TiffMetadataReader.readMetadata(new BufferedStreamReader(inputStream, 2048, streamLength));
                break;
            case q:
                imageMetadata = RiffMetadataReader.readMetadata(inputStream);
                break;
            case A:
                imageMetadata = RafMetadataReader.readMetadata(inputStream);
                break;
            case r:
                imageMetadata = XmpMetadataReader.readMetadata(inputStream);
                break;
            default:
                // Unlisted types return an empty ImageMetadata and throw nothing, so callers
                // cannot tell an unsupported type from missing metadata by exception.
                imageMetadata = new ImageMetadata();
                break;
        }
        return imageMetadata;
    }
}
