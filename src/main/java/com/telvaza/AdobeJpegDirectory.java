/*
 * Defines a Directory subclass for Adobe JPEG tags with four integer tag ids and a static
 * id-to-name table filled once at class load. Each new instance attaches an AdobeJpegDescriptor
 * bound to itself.
 */
package com.telvaza;

import java.util.HashMap;

/**
 * Describes tags specific to Adobe JPEG DCT filter.
 */
@SuppressWarnings("WeakerAccess")
public class AdobeJpegDirectory extends Directory
{
    public static final int TAG_DCT_ENCODE_VERSION = 0;
    public static final int TAG_APP14_FLAGS_0 = 1;
    public static final int TAG_APP14_FLAGS_1 = 2;
    public static final int TAG_COLOR_TRANSFORM = 3;

    public static final HashMap<Integer, String> TAG_NAMES = new HashMap<Integer, String>();

    static
    {
        TAG_NAMES.put(TAG_DCT_ENCODE_VERSION, "DCT Encode Version");
        TAG_NAMES.put(TAG_APP14_FLAGS_0, "Flags 0");
        TAG_NAMES.put(TAG_APP14_FLAGS_1, "Flags 1");
        TAG_NAMES.put(TAG_COLOR_TRANSFORM, "Color Transform");
    }

    /**
     * Initializes a new instance of the <code>AdobeJpegDirectory</code> class.
     */
    public AdobeJpegDirectory()
    {
        setDescriptor(new AdobeJpegDescriptor(this));
    }

    @Override
    public String getName()
    {
        return "Adobe JPEG";
    }

    @Override
    public HashMap<Integer, String> getTagNameMap()
    {
        // Returns the shared static map itself, so a caller that changes it changes the names seen
        // by every instance.
        return TAG_NAMES;
    }

}
