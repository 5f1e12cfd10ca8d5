package com.telvaza;

/**
 * Passes the directory to BaseModule unchanged and adds nothing else.
 */
public class WrappedReactModule extends BaseModule {
    public WrappedReactModule(BaseDirectory baseDirectory) {
        super(baseDirectory);
    }
}
