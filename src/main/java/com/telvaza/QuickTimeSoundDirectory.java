/*
 * A metadata directory for QuickTime sound entries. Its static name map is filled once at class
 * load with the Exif tag names, followed by five sound tags. Each instance gets a
 * QuickTimeSoundDescriptor bound to itself, and every instance shares the same map.
 */
package com.telvaza;

import com.drew.metadata.mov.QuickTimeDirectory;

import java.util.HashMap;

public class QuickTimeSoundDirectory extends QuickTimeDirectory
{
    public static final HashMap _tagNameMap = new HashMap();

    static
    {
        // Exif names go in first, so if any of the five sound ids is already present, the puts
        // below overwrite its name.
        ExifTagNames.addTagNames(_tagNameMap);

        _tagNameMap.put(0x0301, "Format");
        _tagNameMap.put(0x0302, "Number of Channels");
        _tagNameMap.put(0x0303, "Sample Size");
        _tagNameMap.put(0x0304, "Sample Rate");
        _tagNameMap.put(0x0305, "Balance");
    }

    public QuickTimeSoundDirectory()
    {
        setDescriptor(new QuickTimeSoundDescriptor(this));
    }

    @Override
    public String getName()
    {
        return "QuickTime Sound";
    }

    @Override
    public HashMap getTagNameMap()
    {
        return _tagNameMap;
    }
}
