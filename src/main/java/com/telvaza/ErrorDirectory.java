/*
 * A metadata directory that holds only errors. It reports the name Error, a new empty tag-name map
 * on every call and empty descriptions, and it refuses any tag value.
 */
package com.telvaza;

import com.drew.metadata.Directory;

import java.util.HashMap;

/**
 * Class to hold error message information
 */
public final class ErrorDirectory extends Directory
{
    public ErrorDirectory()
    {
    }

    /**
     * Stores the message in the base class's error list, which is the only way in because
     * setObject always throws.
     */
    public ErrorDirectory(String errorMessage)
    {
        super.addError(errorMessage);
    }

    @Override
    public String getName()
    {
        return "Error";
    }

    @Override
    public HashMap getTagNameMap()
    {
        return new HashMap();
    }

    @Override
    public void setObject(int tagType, Object value)
    {
        throw new UnsupportedOperationException(String.format("Cannot add value to %s.", ErrorDirectory.class.getName()));
    }

    @Override
    public String getDescription(int tagType)
    {
        return "";
    }
}
