package com.telvaza;

import com.drew.metadata.mov.QuickTimeDescriptor;
import com.drew.metadata.mov.QuickTimeDirectory;

/**
 * Passes the directory to QuickTimeDescriptor unchanged and adds nothing else.
 */
public class WrappedReactModule extends QuickTimeDescriptor {
    public WrappedReactModule(QuickTimeDirectory baseDirectory) {
        super(baseDirectory);
    }
}
