package com.telvaza;

import com.drew.metadata.mov.QuickTimeDescriptor;
import com.drew.metadata.mov.QuickTimeDirectory;

/**
 * Passes the directory to QuickTimeDescriptor unchanged and adds nothing else.
 */
public class QuickTimeSoundDescriptor extends QuickTimeDescriptor {
    public QuickTimeSoundDescriptor(QuickTimeDirectory baseDirectory) {
        super(baseDirectory);
    }
}
