/*
 * Adds display names for three numeric QuickTime tag ids to the caller's map, overwriting any
 * names already stored under those ids.
 */
package com.telvaza;

import com.drew.metadata.mov.QuickTimeDirectory;

import java.util.HashMap;

public abstract class ExifTagNames extends QuickTimeDirectory {
    public static void addTagNames(HashMap<Integer, String> hashMap)
    {
        hashMap.put(20481, "Creation Time");
        hashMap.put(20482, "Modification Time");
        hashMap.put(20483, "Duration");
    }
}
